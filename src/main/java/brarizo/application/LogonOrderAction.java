/*
 * Opens the sell order flow. It reads the trading session's login status. When logged in, it shows
 * the sell entry order form directly if the sell-entry PIN is verified, and otherwise shows the
 * PIN form. When not logged in, it shows either the reconnect status or the main app's logon form.
 */
package brarizo.application;

import brarizo.trading.app.TradingKeys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class LogonOrderAction implements ActionListener {
    final UIMasterDocking master;

    LogonOrderAction(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // status 0 means logged in; status 3 opens the reconnect status instead
        boolean loggedIn = this.master.app
                .getTradingSession().getLoginState().getStatus() == 0;
        boolean forceClosed = this.master.app
                .getTradingSession().getLoginState().getStatus() == 3;
        if (loggedIn) {
            if ((this.master.app.getTradingSession()
                    .getLoginState().getPinState(TradingKeys.SELL_ENTRY).isVerified())) {
                HashMap<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("TYPE", "SELL");
                this.master.app.getTradingSession()
                        .getUI().showWithParam("ui.trading.entryorder", hashmap);
            } else {
                // The PIN form gets the same TYPE, plus the sell action and the trading app name;
                // the verified path passes TYPE alone.
                HashMap<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("TYPE", "SELL");
                hashmap.put("ACTION", TradingKeys.SELL_ACTION);
                hashmap.put("APPS", "trading");
                this.master.app.getTradingSession()
                        .getUI().showWithParam("ui.pin", hashmap);
            }
        } else if (forceClosed) {
            this.master.app.getTradingSession().getUI()
                    .show("ui.reconnect.status");
        } else {
            // The logon form is shown by the main app's UI, not by the trading session's.
            this.master.app.getUI().show("ui.logon");
        }
    }
}
