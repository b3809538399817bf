// Stand-in for the maker's UI framework (com.brarizo.ux.data): a keyed row store and table source. Rows are
// FeedRecords (or Object[]); the key columns find a row again, so adding a row with a known key replaces it.
package com.brarizo.ux.data;

import java.util.Objects;
import java.util.Vector;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class OrderStore extends AbstractTableModel implements TableModelSource {
    private final Vector rows = new Vector();
    private final String[] header;
    private int[] keyColumns = new int[0];

    /** header: the column names; sorted is kept for the callers that pass it, rows stay in arrival order. */
    public OrderStore(String[] header, boolean sorted) {
        this.header = header == null ? new String[0] : header;
    }

    public static Object valueOf(Object row, int column) {
        if (row instanceof FeedRecord) return ((FeedRecord) row).getData(column);
        if (row instanceof Object[]) return column < ((Object[]) row).length ? ((Object[]) row)[column] : null;
        return null;
    }

    public synchronized void setKeyColumns(int[] columns) {
        keyColumns = columns;
    }

    public synchronized void clearRows() {
        rows.clear();
        changed();
    }

    /** The first row whose given columns equal the values. */
    public synchronized Object find(Object[] values, int[] columns) {
        int i = indexOf(values, columns);
        return i < 0 ? null : rows.get(i);
    }

    public synchronized Object findByKey(Object[] key) {
        return find(key, keyColumns);
    }

    public synchronized int indexOf(Object[] values, int[] columns) {
        for (int i = 0; i < rows.size(); i++) {
            boolean same = columns.length > 0;
            for (int c = 0; c < columns.length && same; c++) same = Objects.equals(String.valueOf(valueOf(rows.get(i), columns[c])), String.valueOf(values[c]));
            if (same) return i;
        }
        return -1;
    }

    /**
     * Adds a row, replacing the row with the same key; first puts a new row on top, silent leaves the
     * listeners untold.
     */
    public synchronized void addRow(Object row, boolean first, boolean silent) {
        Object[] key = new Object[keyColumns.length];
        for (int c = 0; c < key.length; c++) key[c] = valueOf(row, keyColumns[c]);
        int i = indexOf(key, keyColumns);
        if (i >= 0) rows.set(i, row);
        else if (first) rows.add(0, row);
        else rows.add(row);
        if (!silent) changed();
    }

    public synchronized void removeRow(Object row) {
        if (rows.remove(row)) changed();
    }

    public synchronized int rowCount() {
        return rows.size();
    }

    public synchronized Object rowAt(int index) {
        return rows.get(index);
    }

    public synchronized Vector getRows() {
        return new Vector(rows);
    }

    /** Tells the listeners (tables) that the rows changed, on the event thread. */
    public void changed() {
        if (SwingUtilities.isEventDispatchThread()) fireTableDataChanged();
        else SwingUtilities.invokeLater(this::fireTableDataChanged);
    }

    @Override
    public int getRowCount() {
        return rowCount();
    }

    @Override
    public int getColumnCount() {
        return header.length;
    }

    @Override
    public String getColumnName(int column) {
        return column < header.length ? header[column] : "";
    }

    @Override
    public Object getValueAt(int row, int column) {
        return valueOf(rowAt(row), column);
    }

    @Override
    public synchronized Object getRowAt(int row) {
        return row < rows.size() ? rows.get(row) : null;
    }
}
