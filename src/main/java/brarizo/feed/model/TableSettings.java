package brarizo.feed.model;

import java.util.Hashtable;

import javax.swing.table.TableCellRenderer;

/**
 * Settings of the market summary table: its default column setup and its cell renderer.
 */
public class TableSettings {

	public static TableCellRenderer renderer = new NumericCellRenderer();

	public static Hashtable getDefault() {
		return TableColumns.getDefault();
	}
}
