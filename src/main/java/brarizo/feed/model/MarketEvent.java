package brarizo.feed.model;

/**
 * A market-data record handed to a MarketListener (Indices, StockSummary and the other feed records).
 */
public interface MarketEvent {
}
