package brarizo.feed.core;

import brarizo.feed.model.MarketEvent;

import java.util.Vector;

/**
 * Receiver of market data from a channel or a table.
 */
public interface MarketListener {

	/** One record changed (an Indices, a StockSummary...). */
	void onDataUpdate(MarketEvent event);

	/** Several records changed at once. */
	void onListUpdate(Vector events);

	default void onValueChanged(String field, String value) {
	}
}
