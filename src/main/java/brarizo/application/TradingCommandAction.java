/*
 * Shows the trading session's command form whenever the action fires, without checking login or
 * PIN state.
 */
package brarizo.application;

import brarizo.trading.app.TradingForms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TradingCommandAction implements ActionListener {
    final UIMasterDocking master;

    TradingCommandAction(UIMasterDocking master) {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.master.app.getTradingSession().getUI()
                .show(TradingForms.COMMAND_FORM);
    }
}
