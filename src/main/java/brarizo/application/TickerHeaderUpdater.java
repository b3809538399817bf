/*
 * Copies one quote into the ticker header when run. The last price label gets the formatted last
 * price. The change label gets the last price, the change and the change percent, padded with
 * spaces and coloured by the sign of the change. The caller decides which thread runs it.
 */
package brarizo.application;

import brarizo.feed.core.FeedConfig;
import brarizo.feed.model.quote.Quote;

class TickerHeaderUpdater implements Runnable {
    final Quote quote;
    final UIMasterDocking master;

    TickerHeaderUpdater(UIMasterDocking master, Quote quote) {
        this.master = master;
        this.quote = quote;
    }

    @Override
    public void run() {
        this.master.lastPriceLabel
                .setText(UIMasterDocking.numberFormat.format(this.quote.getLast()));
        // Minus signs are removed from the change and the percent, so a change of -25 reads as 25
        // and is told apart from +25 only by its colour.
        this.master.changeLabel.setText("    "
                + UIMasterDocking.numberFormat.format(this.quote.getLast())
                + "  "
                + UIMasterDocking.numberFormat.format(this.quote.getChange())
                        .replace("-", "")
                + "  ("
                + UIMasterDocking.numberFormat.format(this.quote.getChangePercent())
                        .replace("-", "") + "%)    ");
        // the colour follows the sign of the change
        this.master.changeLabel
                .setForeground((this.quote.getChange().doubleValue() > 0.0D) ? FeedConfig
                        .getColor("color.plus").brighter()
                        : (this.quote.getChange().doubleValue() < 0.0D) ? FeedConfig
                                .getColor("color.minus").brighter()
                                : FeedConfig
                                        .getColor("color.zero").brighter());
    }
}
