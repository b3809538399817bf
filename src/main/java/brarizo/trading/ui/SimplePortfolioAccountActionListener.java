/*
 * Clicks the panel's refresh button when the account combo reports a selection change with an item
 * selected, so choosing an account reloads exactly as the button does.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An account chosen from the list is loaded. */
class SimplePortfolioAccountActionListener implements ActionListener {
    SimplePortfolioPanel panel;

    SimplePortfolioAccountActionListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // An index of -1 means no item is selected; events with other action commands are ignored.
        if ("comboBoxChanged".equals(e.getActionCommand()) && panel.accountCombo.getSelectedIndex() >= 0) panel.refreshButton.doClick();
    }
}
