/*
 * Copies one Account into the portfolio summary: each amount is formatted with the panel's price
 * format and coloured by the panel, and the account name goes into the second account field.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

import javax.swing.JLabel;

/** Writes the account's figures and name into the summary, as its update line (onEvent) gives them. */
class SimplePortfolioFillInfoTask implements Runnable {
    SimplePortfolioPanel panel;
    Account account;

    SimplePortfolioFillInfoTask(SimplePortfolioPanel panel, Account account) {
        this.panel = panel;
        this.account = account;
    }

    public void run() {
        // The opening and the current net value both show the previous asset.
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
        show(panel.tradingLimitValue, account.getTradingLimit());
        // as onEvent: Market Value shows the cash, Total Asset adds the holdings at last
        show(panel.marketValue, account.getRDN());
        show(panel.marketValueRaValue, account.getMarketValueRA());
        // Total asset is cash plus holdings: RDN 1,000,000 and market value 2,500,000 show
        // 3,500,000.
        show(panel.totalAssetValue, account.getRDN() + account.getMarketValue());
        panel.filterCombo.getTextField().setText(account.getName());
        // Moves the caret back to the start so a long name shows from its first letters.
        panel.filterCombo.getTextField().setCaretPosition(0);
    }

    /**
     * Every amount passes through here, so all labels share one format, and the colour is applied
     * after the new text is set.
     */
    private void show(JLabel label, Double value) {
        label.setText(panel.priceFormat.format(value));
        panel.colorByValue(label);
    }
}
