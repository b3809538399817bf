package brarizo.trading.ui;

import brarizo.trading.model.Account;

import javax.swing.JLabel;

/** Writes the account's figures into the summary labels. */
class SimplePortfolioFillInfoTask implements Runnable {
    SimplePortfolioPanel panel;
    Account account;

    SimplePortfolioFillInfoTask(SimplePortfolioPanel panel, Account account) {
        this.panel = panel;
        this.account = account;
    }

    public void run() {
        show(panel.begNetValue, account.getPrevAsset());
        show(panel.netAcValue, account.getPrevAsset());
        show(panel.availableLimitValue, account.getCashawal());
        show(panel.cashRdnValue, account.getRDN());
        show(panel.openBuyValue, account.getOpenBuy());
        show(panel.openSellValue, account.getOpenSell());
        show(panel.matchedBuyValue, account.getMatchedBuy());
        show(panel.matchedSellValue, account.getMatchedSell());
        show(panel.withdrawalValue, account.getWithdrawal());
        show(panel.depositValue, account.getDeposit());
    }

    private void show(JLabel label, Double value) {
        label.setText(panel.priceFormat.format(value));
        panel.colorByValue(label);
    }
}
