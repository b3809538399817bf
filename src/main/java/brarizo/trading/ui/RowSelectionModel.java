package brarizo.trading.ui;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;

/** Selection model that gives the selected rows as a Vector of Integer (view) indexes. */
public class RowSelectionModel extends DefaultListSelectionModel {

    public Vector getSelectedRows() {
        Vector rows = new Vector();
        for (int i = getMinSelectionIndex(); i >= 0 && i <= getMaxSelectionIndex(); i++)
            if (isSelectedIndex(i)) rows.add(Integer.valueOf(i));
        return rows;
    }
}
