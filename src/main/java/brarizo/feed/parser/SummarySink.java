package brarizo.feed.parser;

import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.model.StockSummary;

/**
 * Hands every processed stock summary to the MarketListeners of the stock summary table.
 */
public class SummarySink extends AbstractFeedParser {

	public SummarySink(FeedContext context) {
		super(context, false);
	}

	public void update(StockSummary s) {
		context.getDataStore().getTable(DataKeys.STOCK_SUMMARY).fire(s);
	}
}
