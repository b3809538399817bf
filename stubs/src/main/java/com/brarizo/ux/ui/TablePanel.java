// Stand-in for the maker's UI framework (com.brarizo.ux.ui): a scrolling table over a TableModelSource,
// showing the rows its ColumnModel lets through, with the column order, widths, sorting, alignment and
// font of its settings, hidden columns, and a properties dialog to show or hide columns.
package com.brarizo.ux.ui;

import com.brarizo.ux.data.TableModelSource;
import com.brarizo.ux.model.ColumnModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class TablePanel extends JScrollPane {
    private final TableModelSource source;
    private final ColumnModel columnModel;
    private final String[] header;
    private final List<Integer> visibleRows = new ArrayList<>();
    private final FilteredModel model = new FilteredModel();
    private final JTable table;
    private final TableRowSorter<FilteredModel> sorter;
    private final TableColumn[] columns;
    private int[] alignments;
    private TableCellRenderer renderer = new DefaultTableCellRenderer();
    private Integer version;

    public TablePanel(TableModelSource source, ColumnModel columnModel, String[] header, int[] order, int[] width, boolean fitWidth) {
        this(source, columnModel, header, order, width, -1, true, null, fitWidth);
    }

    /** order: model columns in display order; width: per model column; fitWidth: columns fill the view. */
    public TablePanel(TableModelSource source, ColumnModel columnModel, String[] header, int[] order, int[] width,
            int sortColumn, boolean sortAscending, boolean[] sortable, boolean fitWidth) {
        this.source = source;
        this.columnModel = columnModel;
        this.header = header;
        refilter();
        table = new JTable(model);
        sorter = new TableRowSorter<>(model);
        table.setRowSorter(sorter);
        table.setAutoResizeMode(fitWidth ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
        columns = new TableColumn[header.length];
        for (int i = 0; i < header.length; i++) {
            columns[i] = table.getColumnModel().getColumn(i);
            if (width != null && i < width.length) columns[i].setPreferredWidth(width[i]);
        }
        if (order != null) {
            for (int i = 0; i < header.length; i++) table.getColumnModel().removeColumn(columns[i]);
            for (int c : order) if (c < columns.length) table.getColumnModel().addColumn(columns[c]);
        }
        setSortable(sortable);
        setSort(sortColumn, sortAscending);
        source.addTableModelListener(e -> {
            refilter();
            model.fireTableDataChanged();
        });
        if (columnModel != null) columnModel.addChangeListener(e -> {
            refilter();
            model.fireTableDataChanged();
        });
        setViewportView(table);
    }

    private synchronized void refilter() {
        visibleRows.clear();
        for (int i = 0; i < source.getRowCount(); i++)
            if (columnModel == null || columnModel.matches(source.getRowAt(i))) visibleRows.add(i);
    }

    private class FilteredModel extends AbstractTableModel {
        public int getRowCount() { return visibleRows.size(); }
        public int getColumnCount() { return header.length; }
        public String getColumnName(int c) { return header[c]; }
        public Object getValueAt(int r, int c) { return r < visibleRows.size() ? source.getValueAt(visibleRows.get(r), c) : null; }
    }

    public JTable getTable() {
        return table;
    }

    /** The row object at an index of the shown (filtered) rows. */
    public Object getRowAt(int index) {
        return index >= 0 && index < visibleRows.size() ? source.getRowAt(visibleRows.get(index)) : null;
    }

    /** The shown index of the selected row, or -1. */
    public int getSelectedRowIndex() {
        int r = table.getSelectedRow();
        return r < 0 ? -1 : table.convertRowIndexToModel(r);
    }

    /** The shown rows in their sorted order. */
    public List getRows() {
        List rows = new ArrayList();
        for (int r = 0; r < table.getRowCount(); r++) rows.add(getRowAt(table.convertRowIndexToModel(r)));
        return rows;
    }

    public void setCellRenderer(TableCellRenderer renderer) {
        if (renderer != null) this.renderer = renderer;
        TableCellRenderer aligned = (t, v, sel, focus, row, col) -> {
            Component c = this.renderer.getTableCellRendererComponent(t, v, sel, focus, row, col);
            int m = t.convertColumnIndexToModel(col);
            if (alignments != null && m < alignments.length && c instanceof JLabel) ((JLabel) c).setHorizontalAlignment(alignments[m]);
            return c;
        };
        for (TableColumn column : columns) column.setCellRenderer(aligned);
    }

    /** Horizontal alignment (SwingConstants) per model column. */
    public void setAlignments(int[] alignments) {
        this.alignments = alignments;
        table.repaint();
    }

    public void setTableFont(Font font) {
        table.setFont(font);
        table.setRowHeight(table.getFontMetrics(font).getHeight() + 2);
    }

    /** style: "font" (Font), "background" and "foreground" (Color); absent keys are left as they are. */
    public void applyStyle(Hashtable style) {
        if (style == null) return;
        if (style.get("font") instanceof Font) setTableFont((Font) style.get("font"));
        if (style.get("background") instanceof Color) table.setBackground((Color) style.get("background"));
        if (style.get("foreground") instanceof Color) table.setForeground((Color) style.get("foreground"));
    }

    public void setSortable(boolean[] sortable) {
        for (int i = 0; i < header.length; i++) sorter.setSortable(i, sortable == null || i >= sortable.length || sortable[i]);
    }

    public void setSort(int column, boolean ascending) {
        if (column >= 0 && column < header.length)
            sorter.setSortKeys(List.of(new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void hideColumns(int[] modelColumns) {
        for (int c : modelColumns) if (c < columns.length) table.getColumnModel().removeColumn(columns[c]);
    }

    private boolean isShown(int modelColumn) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
            if (table.getColumnModel().getColumn(i) == columns[modelColumn]) return true;
        return false;
    }

    /** The live column settings: header, order, width, sortcolumn, sortascending, sorted, alignment, font, version. */
    public Hashtable getSettings() {
        Hashtable s = new Hashtable();
        int shown = table.getColumnModel().getColumnCount();
        int[] order = new int[shown];
        int[] width = new int[header.length];
        boolean[] sorted = new boolean[header.length];
        for (int i = 0; i < shown; i++) order[i] = table.getColumnModel().getColumn(i).getModelIndex();
        for (int i = 0; i < header.length; i++) {
            width[i] = columns[i].getWidth() > 0 ? columns[i].getWidth() : columns[i].getPreferredWidth();
            sorted[i] = sorter.isSortable(i);
        }
        List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
        s.put("header", header);
        s.put("order", order);
        s.put("width", width);
        s.put("sorted", sorted);
        s.put("sortcolumn", keys.isEmpty() ? Integer.valueOf(-1) : Integer.valueOf(keys.get(0).getColumn()));
        s.put("sortascending", Boolean.valueOf(keys.isEmpty() || keys.get(0).getSortOrder() != SortOrder.DESCENDING));
        if (alignments != null) s.put("alignment", alignments);
        if (table.getFont() != null) s.put("font", table.getFont());
        if (version != null) s.put("version", version);
        return s;
    }

    /** A dialog to choose the shown columns. */
    public void showProperties() {
        JPanel panel = new JPanel(new GridLayout(0, 2));
        JCheckBox[] boxes = new JCheckBox[header.length];
        for (int i = 0; i < header.length; i++) panel.add(boxes[i] = new JCheckBox(header[i], isShown(i)));
        if (JOptionPane.showConfirmDialog(this, panel, "Properties", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
        for (int i = 0; i < header.length; i++) {
            if (boxes[i].isSelected() && !isShown(i)) table.getColumnModel().addColumn(columns[i]);
            if (!boxes[i].isSelected() && isShown(i)) table.getColumnModel().removeColumn(columns[i]);
        }
    }
}
