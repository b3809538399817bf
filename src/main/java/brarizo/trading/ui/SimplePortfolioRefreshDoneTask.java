package brarizo.trading.ui;

/** The account is loaded: filter and figures follow it, and Refresh works again. */
class SimplePortfolioRefreshDoneTask implements Runnable {
    SimplePortfolioPanel panel;

    SimplePortfolioRefreshDoneTask(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.applyAccountFilter();
        panel.fillAccountInfo();
        panel.refreshButton.setEnabled(true);
        panel.refreshing = false;
    }
}
