/*
 * Renders order table cells that hold FeedItem values. The superclass calls setValue while it
 * builds each cell, and setValue sets the text. The render method then colours the text by the
 * colour name that the item's source reports. Backgrounds alternate by column, and a selected cell
 * is marked by a border instead of the selection colours. The colour fields and the border are
 * static and shared by all instances.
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

//################################################ Class StatusCellRenderer ############################################################################
//Colours feed item cells by the colour name given by the item's source
//
public class StatusCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID=213203526059607433L;
	private static NumberFormat numberFormat=FeedConfig.getNumberFormat("#,##0  ");
	private String columnName = "";
	private static Color background;
	private static Color foreground;
	private boolean hasStatus = false;
	private static CellBorder border=new CellBorder();

	public StatusCellRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		columnName = table.getColumnName(column);
		
		try {
			
			background = (column%2 == 0 ? FeedConfig.getColor("color.background") : FeedConfig.getColor("color.background.even"));
			
			// For a value that is not a FeedItem, the foreground is not reassigned. Because the
			// field is static, the cell gets whatever colour the last FeedItem cell set.
			if(value instanceof FeedItem) {
				FeedItem item=(FeedItem) value;
				// If the source is not an OrderSource or its colour name is null, the exception is
				// printed and the colour and border steps below are skipped. The cell then keeps
				// the superclass's colours.
				String orderStatus = ((OrderSource) item.getSource()).getColorName();
				if(this.columnName.equals(StatusColumns.columnNames[3])) {
					
				}
				if(orderStatus.equals("kuning")) {
					foreground = FeedConfig.getColor("color.zero");
				} else if(orderStatus.equals("merah")) {
					foreground = FeedConfig.getColor("color.minus");
				} else if(orderStatus.equals("hijau")) {
					foreground = FeedConfig.getColor("color.plus");		
				} else {
					foreground = FeedConfig.getColor("color.foreground");	
				}				
			}						
			if(isSelected)
				((JLabel) c).setBorder(border);
			c.setBackground(background);
			c.setForeground(foreground);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Salah");
		}


		return c;
	}

	@Override
	public void setValue(Object value) {
		try {
			if(value instanceof FeedItem) {
				FeedItem item = (FeedItem) value;
				Object data = item.getData();
				// Non-numeric data is centred here. Zero shows as blank, and values that are not
				// FeedItems fall back to the superclass's plain text.
				this.setHorizontalAlignment(data instanceof Double ? SwingConstants.RIGHT : SwingConstants.CENTER);
				if(data instanceof Double) {
					this.setText(((Double) data).doubleValue() == 0.0D ? "" : numberFormat.format(data));
				} else if(data == null) {
					this.setText("");
				} else {
					this.setText(" " + data.toString());
				}
			} else {
				super.setValue(value);
			}
		} catch(Exception ex) {
			// do nothing
		}
	}
}
