/*
 * Renders table cells that hold FeedItem values. The superclass calls setValue while it builds
 * each cell, and setValue sets the text and alignment from the item's data. The render method then
 * replaces the selection colours with configured colours striped by column, so selection shows
 * only through the border. The colour fields and the border are static and shared by all
 * instances.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import brarizo.feed.core.CellBorder;
import brarizo.feed.core.FeedConfig;
import com.brarizo.ux.feed.model.FeedItem;

public class AmountCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID=213203526059607433L;
	private static NumberFormat numberFormat=FeedConfig.getNumberFormat("#,##0  ");
	private static Color background;
	private static Color foreground;
	private static CellBorder border=new CellBorder();

	public AmountCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component cellRenderer=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Even view columns get "color.background" and odd ones get "color.background.even", so
		// columns 0 and 2 match and column 1 differs.
		background=(column%2==0 ? FeedConfig.getColor("color.background") : FeedConfig.getColor("color.background.even"));
		foreground=FeedConfig.getColor("color.foreground");
		if(isSelected)
			((JLabel) cellRenderer).setBorder(border);
		cellRenderer.setBackground(background);
		cellRenderer.setForeground(foreground);
		return cellRenderer;
	}

	@Override
	public void setValue(Object value) {
		try {
			// A value that is not a FeedItem leaves the text and alignment as the previous cell
			// left them, and any exception here is swallowed the same way.
			if(value instanceof FeedItem) {
				FeedItem item = (FeedItem)value;
				Object itemData = item.getData();
				this.setHorizontalAlignment(itemData instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				if(itemData instanceof Double) {
					this.setText(numberFormat.format(itemData));
				} else if(itemData == null) {
					this.setText("");
				} else {
					this.setText(" " + itemData.toString());
				}			
			}//if
		} catch(Exception ex) {			
		}
	}//setValue
}//AmountCellRenderer
