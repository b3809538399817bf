/*
 * Handles a buy action by checking the trading login state reached through docking.app. Status 0
 * opens the buy entry-order form, or the PIN screen when entry-order access is not granted. Status
 * 3 shows the reconnect status, and any other status opens the feed logon screen.
 */
package brarizo.application;

import brarizo.trading.app.TradingActions;
import brarizo.trading.app.TradingApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class TradingActionListener implements ActionListener {

    /**
     * Read on every event, so docking.app must be set before the first action arrives; initialize
     * assigns it.
     */
    final UIMasterDocking docking;

    TradingActionListener(UIMasterDocking docking) {
        this.docking = docking;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean loggedIn = docking.app.getTradingSession().getLoginState().getStatus() == 0;
        boolean isForceClosed = docking.app.getTradingSession().getLoginState().getStatus() == 3;

        if (loggedIn) {
            // Without access, the PIN screen gets the same BUY type plus the requested action and
            // the app name.
            if (docking.app.getTradingSession().getLoginState().getAccess(TradingActions.ENTRY_ORDER).isGranted()) {
                TradingApplication session = docking.app.getTradingSession();
                HashMap<String, Object> data = new HashMap<>();
                data.put("TYPE", "BUY");
                session.getUI().showWithParam("ui.trading.entryorder", data);
            } else {
                HashMap<String, Object> data = new HashMap<>();
                data.put("TYPE", "BUY");
                data.put("ACTION", TradingActions.ENTRY_ORDER);
                data.put("APPS", "trading");
                docking.app.getTradingSession().getUI().showWithParam("ui.pin", data);
            }
        } else if (isForceClosed) {
            docking.app.getTradingSession().getUI().show("ui.reconnect.status");
        } else {
            docking.app.getUI().show("ui.logon");
        }
    }

}
