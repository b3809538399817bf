/*
 * Enter in a field bound to this action loads the account by clicking Refresh, so Refresh's own
 * listener does the loading.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Enter: loads the account. */
class SimplePortfolioEnterAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioEnterAction(SimplePortfolioPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refreshButton.doClick();
    }
}
