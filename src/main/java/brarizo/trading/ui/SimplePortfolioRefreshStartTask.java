package brarizo.trading.ui;

/** Refresh stays disabled while the account loads. */
class SimplePortfolioRefreshStartTask implements Runnable {
    SimplePortfolioPanel panel;

    SimplePortfolioRefreshStartTask(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.refreshButton.setEnabled(false);
    }
}
