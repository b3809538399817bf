/*
 * Renders FeedItem cells as numbers. The superclass calls setValue while it builds each cell, and
 * setValue right-aligns Double data, formats it and shows zero as blank. The render method then
 * replaces the selection colours with configured colours striped by column, and marks a selected
 * cell only by a border. The colour fields and the border are static and shared by all instances.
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

//################################################ Class NumericCellRenderer ############################################################################
//Renders feed item cells; numbers are right-aligned and zero is shown blank
//
public class NumericCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID=213203526059607433L;
	private static NumberFormat numberFormat=FeedConfig.getNumberFormat("#,##0  ");
	private static Color background;
	private static Color foreground;
	private static CellBorder border=new CellBorder();

	public NumericCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Column 0 uses "color.background", column 1 uses "color.background.even", and the two
		// alternate from there.
		background = (column%2 == 0 ? FeedConfig.getColor("color.background") : FeedConfig.getColor("color.background.even"));
		foreground = FeedConfig.getColor("color.foreground");
        
		if(isSelected)
			((JLabel) c).setBorder(border);
		c.setBackground(background);
		c.setForeground(foreground);
		return c;
	}

	@Override
	public void setValue(Object value) {
		try {
			if(value instanceof FeedItem) {
				FeedItem item = (FeedItem) value;
				Object data = item.getData();
				this.setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
				if(data instanceof Double) {
					// For example, 0.0 gives an empty cell, a String "ABC" gives " ABC" aligned
					// left, and null gives an empty cell. A value that is not a FeedItem leaves
					// the previous text.
					this.setText(((Double) data).doubleValue() == 0.0D ? "" : numberFormat.format(data));
				} else if(data == null) {
					this.setText("");
				} else {
					this.setText(" " + data.toString());
				}
			}
		} catch(Exception ex) {			
		}
	}//setValue
	
}//NumericCellRenderer
