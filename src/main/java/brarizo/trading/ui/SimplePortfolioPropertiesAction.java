/*
 * The popup entry hands over to the portfolio table's own properties dialog, where the user
 * chooses which columns are shown.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Popup "Properties": which columns the table shows. */
class SimplePortfolioPropertiesAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioPropertiesAction(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.portfolioTable.showProperties();
    }
}
