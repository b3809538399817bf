package brarizo.trading.ui;

import brarizo.trading.engine.EngineEvents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An entry chosen in the second account field (column 20 of the account list) loads its account. */
class SimplePortfolioFilterActionListener implements ActionListener {
    SimplePortfolioPanel panel;

    SimplePortfolioFilterActionListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if ("comboBoxChanged".equals(e.getActionCommand()) && pick(panel)) panel.refreshButton.doClick();
    }

    /** Puts the account of the second field's entry into the account field; false when none matches. */
    static boolean pick(SimplePortfolioPanel panel) {
        String value = panel.filterCombo.getValue().trim();
        for (var row : EngineEvents.accountCombos) {
            if (!value.isEmpty() && value.equalsIgnoreCase(String.valueOf(row.getData(20)))) {
                panel.accountCombo.getTextField().setText(String.valueOf(row.getData(0)));
                panel.applyAccountFilter();
                return true;
            }
        }
        return false;
    }
}
