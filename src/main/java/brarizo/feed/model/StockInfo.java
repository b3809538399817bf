package brarizo.feed.model;

/**
 * Stock master record: D|ST|seq|code|name|boards|prev.
 */
public class StockInfo extends BaseRecord {

	private static final long serialVersionUID = 1L;
	public static final int CODE = 3, NAME = 4, BOARDS = 5, PREV = 6;

	public StockInfo(String line) {
		super(PREV + 1);
		parse(line);
	}

	@Override
	protected boolean isNumeric(int i) {
		return i == 2 || i == PREV;
	}

	public String getCode() { return (String) getData(CODE); }
	/** The name summaries are held under (StockSummaryParser.resolveStockName): the code, which every lookup by stock gives. */
	public String getName() { return getCode(); }
}
