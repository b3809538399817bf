package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Tab: from the account field to the second one, from there to Refresh. */
class SimplePortfolioTabAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioTabAction(SimplePortfolioPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == panel.accountCombo.getTextField()) panel.filterCombo.getTextField().requestFocusInWindow();
        else panel.refreshButton.requestFocusInWindow();
    }
}
