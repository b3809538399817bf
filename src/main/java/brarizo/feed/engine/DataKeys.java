package brarizo.feed.engine;

/**
 * Keys of the engine's data store tables.
 */
public class DataKeys {

	public static final Integer STOCK_SUMMARY = 1;
	public static final Integer TYPE_TOTALS = 2;
	public static final Integer STOCK_QUEUE = 3;
	public static final Integer STOCK_MAP = 4;
	public static final Integer THEMES = 5;
	/** TOTAL and the "SUMMARY" MarketSummary, from the market-totals component. */
	public static final Integer marketSummary = 6;
	public static final Integer indices = 7;
}
