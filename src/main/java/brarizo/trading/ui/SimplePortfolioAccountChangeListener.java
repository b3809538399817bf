package brarizo.trading.ui;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Account data changed: the figures are shown again. */
class SimplePortfolioAccountChangeListener implements TableModelListener {
    SimplePortfolioPanel panel;

    SimplePortfolioAccountChangeListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void tableChanged(TableModelEvent e) {
        // accounts loaded while the form is open with none chosen (opened before the logon): the first is chosen
        if (panel.isOpen() && panel.getAccountId().isEmpty()) SwingUtilities.invokeLater(panel::chooseFirstAccount);
        else panel.fillAccountInfo();
    }
}
