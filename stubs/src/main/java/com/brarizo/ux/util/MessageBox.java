// Stand-in for the maker's UI framework (com.brarizo.ux.util): table helpers.
package com.brarizo.ux.util;

import javax.swing.JTable;

public class MessageBox {
    /** The model index of the column with that name, or -1. */
    public static int getColumnIndex(String columnName, JTable table) {
        for (int i = 0; i < table.getModel().getColumnCount(); i++)
            if (table.getModel().getColumnName(i).equals(columnName)) return i;
        return -1;
    }
}
