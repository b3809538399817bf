/*
 * Starts a buy from the selected holding by handing "BUY" to the panel's submitOrder, which does
 * all the remaining work.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Popup "Buy Order" on the selected holding. */
class SimplePortfolioBuyAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioBuyAction(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.submitOrder("BUY");
    }
}
