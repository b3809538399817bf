package brarizo.trading.model;

import brarizo.trading.core.TradingSetting;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Paints order rows: numbers as "#,##0", right-aligned, and a row in the colour of its side (the
 * "B/S" column: "1" or "M" buy, "2" sell) where the table has one.
 */
public class OrderSimpleRenderer extends DefaultTableCellRenderer {
    final DecimalFormat format = new DecimalFormat("#,##0");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        boolean number = value instanceof Number;
        super.getTableCellRendererComponent(table, number ? format.format(value) : value, selected, focus, row, column);
        setHorizontalAlignment(number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        int side = -1;
        for (int c = 0; c < table.getModel().getColumnCount() && side < 0; c++)
            if ("B/S".equals(table.getModel().getColumnName(c))) side = c;
        if (!selected && side >= 0) {
            Object bos = table.getModel().getValueAt(table.convertRowIndexToModel(row), side);
            setForeground(TradingSetting.getColor("2".equals(bos) ? TradingSetting.COLOR_SELL : TradingSetting.COLOR_BUY));
        } else if (!selected) setForeground(table.getForeground());
        return this;
    }
}
