package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import brarizo.feed.core.CellBorder;
import brarizo.feed.core.FeedConfig;
import com.brarizo.ux.feed.model.FeedItem;

//################################################ Class MarketCellRenderer ############################################################################
//Renders feed item cells; the "Market" column (or an unnamed one) is left-aligned, the others right-aligned
//
public class MarketCellRenderer extends DefaultTableCellRenderer {

	private String columnName = "";
	private static Color background;
	private static Color foreground;
	private static CellBorder border = new CellBorder();

	public MarketCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// super applies the table's selection colours and calls setValue, so alignment and text
		// are already set when it returns, from this cell's column name. The colours below
		// replace the selection colours.
		columnName = table.getColumnName(column);
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The colours are static. A value that is not a FeedItem keeps the colours of the last
		// FeedItem drawn by any instance.
		if(value instanceof FeedItem) {
			background = (column % 2 == 0 ? FeedConfig.getColor("color.background") : FeedConfig.getColor("color.background.even"));
			foreground = FeedConfig.getColor("color.foreground");
		}
		if(isSelected)
			((JLabel) c).setBorder(border);
		c.setBackground(background);
		c.setForeground(foreground);
		return c;
	}

	@Override
	public void setValue(Object value) {

		try {

			// An empty column name is left-aligned the same as "Market".
			if(this.columnName.equals("Market") || this.columnName.isEmpty()) {
				this.setHorizontalAlignment(SwingConstants.LEFT);
			} else {
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}

			if(value instanceof FeedItem) {
				this.setText(" " + ((FeedItem) value).getData().toString() );
			} else {
				super.setValue(value);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
