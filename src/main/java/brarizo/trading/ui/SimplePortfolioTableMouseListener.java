/*
 * Handles two mouse gestures on the portfolio table. A right press selects the row under the
 * pointer, so the popup actions, which read the selection, act on that row. A double click looks
 * up the stock summary of the first selected holding and shows its remarks.
 */
package brarizo.trading.ui;

import brarizo.application.AppContext;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.model.StockSummary;
import brarizo.trading.model.Portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** A right press selects the row under the pointer for the popup; a double click shows the stock's notation. */
class SimplePortfolioTableMouseListener extends MouseAdapter {
    SimplePortfolioPanel panel;

    SimplePortfolioTableMouseListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e) {
        JTable table = panel.portfolioTable.getTable();
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint gives -1 below the last row, so a right press there leaves the selection
        // unchanged.
        if (SwingUtilities.isRightMouseButton(e) && row >= 0) table.setRowSelectionInterval(row, row);
    }

    public void mouseClicked(MouseEvent e) {
        Vector rows = panel.getSelectedPortfolios();
        // The code goes on only for a double click with at least one selected holding, and when
        // several are selected it uses the first.
        if (e.getClickCount() != 2 || rows.isEmpty()) return;
        StockSummary summary = (StockSummary) ((AppContext) panel.appContext).getFeed().getModel(DataKeys.STOCK_SUMMARY)
                .findByKey(new Object[] { ((Portfolio) rows.get(0)).getStock(), "RG" });
        // "-" stands for no notation
        if (summary != null && summary.getRemarks() != null && !summary.getRemarks().replace("-", "").trim().isEmpty())
            panel.showNotationInfo(panel.portfolioTable, summary.getRemarks().replace("-", ""));
    }
}
