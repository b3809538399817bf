/*
 * Opens the order list. If the login status is 0, it shows the order form when the view-list PIN
 * is verified and the PIN form otherwise. Any other status shows the main app's logon form.
 */
package brarizo.application;

import brarizo.trading.app.TradingKeys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TradingOrderAction implements ActionListener {
    final UIMasterDocking master;

    TradingOrderAction(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean loggedIn = this.master.app
                .getTradingSession().getLoginState().getStatus() == 0;
        if (loggedIn) {
            if ((this.master.app.getTradingSession()
                    .getLoginState().getPinState(TradingKeys.VIEW_LIST).isVerified())) {
                this.master.app.getTradingSession()
                        .getUI().show("ui.trading.order");
            } else {
                // Unlike the sell flow, the PIN form is shown here with no parameters.
                this.master.app.getTradingSession()
                        .getUI().show("ui.pin");
            }
        } else {
            this.master.app.getUI().show("ui.logon");
        }
    }
}
