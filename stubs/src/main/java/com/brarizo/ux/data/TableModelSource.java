// Stand-in for the maker's UI framework (com.brarizo.ux.data): the data behind a table panel, a Swing
// table model whose rows are objects.
package com.brarizo.ux.data;

import javax.swing.table.TableModel;

public interface TableModelSource extends TableModel {
    /** The row object at a model index. */
    Object getRowAt(int row);
}
