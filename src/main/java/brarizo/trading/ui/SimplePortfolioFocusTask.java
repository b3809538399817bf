package brarizo.trading.ui;

/** Puts the focus on the portfolio table. */
class SimplePortfolioFocusTask implements Runnable {
    SimplePortfolioPanel panel;

    SimplePortfolioFocusTask(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.portfolioTable.getTable().requestFocusInWindow();
    }
}
