/*
 * The popup "Sell Order" entry asks the panel to submit a SELL order for the holding selected in
 * the table.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Popup "Sell Order" on the selected holding. */
class SimplePortfolioSellAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioSellAction(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.submitOrder("SELL");
    }
}
