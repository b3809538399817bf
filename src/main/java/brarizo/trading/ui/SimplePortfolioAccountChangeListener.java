package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Account data changed: the figures are shown again. */
class SimplePortfolioAccountChangeListener implements TableModelListener {
    SimplePortfolioPanel panel;

    SimplePortfolioAccountChangeListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void tableChanged(TableModelEvent e) {
        panel.fillAccountInfo();
    }
}
