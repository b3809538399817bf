package brarizo.feed.parser;

import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.FeedTable;
import brarizo.feed.model.MarketEvent;

import com.brarizo.ux.data.FeedRecord;

import java.util.List;

/**
 * Keeps the market totals, the TOTAL TypeTotals and the "SUMMARY" MarketSummary, in the
 * marketSummary table, found there by type, and tells its listeners.
 */
public class MarketTotals extends AbstractFeedParser {

	public MarketTotals(FeedContext context) {
		super(context, false);
	}

	@Override
	public List processRecord(FeedRecord rec) {
		FeedTable t = context.getDataStore().getTable(DataKeys.marketSummary);
		t.addRow(rec, false, false);
		t.fire((MarketEvent) rec);
		return null;
	}
}
