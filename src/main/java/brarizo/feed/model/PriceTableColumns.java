package brarizo.feed.model;

/**
 * Column names of the price tables (PriceChangeCellRenderer looks columns up by these names).
 */
public class PriceTableColumns {

	public static String[] firstColumns = { "Code", "Name", "Prev", "Open", "High", "Last", "Chg" };
	public static String[] secondColumns = { "Code", "Board", "Low", "High", "Volume", "Value", "Freq" };
	public static String[] thirdColumns = { "Code", "#B", "AH", "Offer", "Bid", "Lot", "Status", "Close", "Last", "Type" };
}
