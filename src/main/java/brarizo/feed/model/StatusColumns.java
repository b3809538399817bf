package brarizo.feed.model;

/**
 * Columns of the order status table.
 */
public class StatusColumns {

	public static String[] columnNames = { "Price", "Lot", "Freq", "Status" };
}
