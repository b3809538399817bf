package brarizo.feed.engine;

/**
 * Ids of the engine's components; STOCK_SUMMARY and indices are also feed message types (channels).
 */
public class EngineComponentIds {

	public static final String STOCK_SUMMARY = "SS";
	public static final String SUMMARY_SINK = "summary.sink";
	public static final String MARKET_TOTALS = "market.totals";
	public static final String indices = "IDX";
}
