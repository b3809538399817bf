package brarizo.trading.ui;

/** After opening, the account field takes the focus. */
class SimplePortfolioOpenTask implements Runnable {
    SimplePortfolioPanel panel;

    SimplePortfolioOpenTask(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.accountCombo.getTextField().requestFocusInWindow();
    }
}
