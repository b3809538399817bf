/*
 * Print hands the panel's PDF export the rows that the portfolio table returns at the moment of
 * the click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Print PDF: the holdings the table shows. */
class SimplePortfolioPrintAction implements ActionListener {
    SimplePortfolioPanel panel;

    SimplePortfolioPrintAction(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.exportPdf(panel.portfolioTable.getRows());
    }
}
