/*
 * Renders notification table cells with configured colours striped by column and a border for
 * selection. The column named by entry 3 of NotificationsColumn.columnNames puts an icon in front
 * of its text. The icon is chosen by the event type code, which is read from the same row through
 * the column named by entry 6, so that column must exist in the table. The three icons are loaded
 * once from the classpath and shared by all instances.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import brarizo.feed.core.CellBorder;
import brarizo.feed.core.FeedConfig;
import com.brarizo.ux.util.MessageBox;

public class IconCellRenderer extends DefaultTableCellRenderer {

	private static CellBorder border=new CellBorder();
	private static Color background;
	private static Color foreground;
	private static Icon infoIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_information.png"));
	private static Icon promoIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_promo.png"));
	private static Icon withdrawIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_wd.png"));

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object valueAt = table.getValueAt(row, column);		
		background = (column%2 == 0 ? FeedConfig.getColor("color.background") : FeedConfig.getColor("color.background.even"));
		foreground = FeedConfig.getColor("color.foreground");
		try {
			// A null or non-String event type, a null value in the icon column, or any other
			// failure here is printed, and the label keeps the icon and text the previous cell
			// gave it.
			String eventType = ((String)table.getValueAt(row, MessageBox.getColumnIndex(NotificationsColumn.columnNames[6], table)));
			String sColumnName = table.getColumnName(column);
			this.setHorizontalAlignment(valueAt instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
			if(sColumnName.equals(NotificationsColumn.columnNames[3])) {
				if(eventType.contentEquals("W")) {
					this.setIcon(withdrawIcon);
				} else if(eventType.contentEquals("P")) {
					this.setIcon(promoIcon);
				} else {
					this.setIcon(infoIcon);
				}
				
				this.setIconTextGap(3);
				this.setText(value.toString());
			} else {
				// The icon and gap are cleared here because one label is reused for every cell, so
				// an icon set for the icon column would otherwise carry into the next cell.
				this.setText(value != null ? value.toString() : "");
				this.setIcon(null);
				this.setIconTextGap(0);
			}
		} catch (Exception ex) {			
			ex.printStackTrace();
		}
		
		if(isSelected)
			((JLabel) c).setBorder(border);
		c.setBackground(background);
		c.setForeground(foreground);
		return c;
	}

}
