/*
 * Shows the simple portfolio form from the trading session's UI whenever the action fires, with no
 * login or PIN check.
 */
package brarizo.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PortfolioSimpleAction implements ActionListener {
    final UIMasterDocking master;

    PortfolioSimpleAction(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.master.app.getTradingSession().getUI()
                .show("ui.trading.pf.simple");
    }
}
