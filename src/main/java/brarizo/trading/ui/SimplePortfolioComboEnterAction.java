package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Enter in the account fields: the account is picked and loaded. */
class SimplePortfolioComboEnterAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioComboEnterAction(SimplePortfolioPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == panel.filterCombo.getTextField()) SimplePortfolioFilterActionListener.pick(panel);
        panel.refreshButton.doClick();
    }
}
