// Stand-in for the maker's UI framework (com.brarizo.ux.model): a table's row filter, made of named filter
// values; subclasses decide in matches which rows pass, and applyFilter has the tables filter again.
package com.brarizo.ux.model;

import com.brarizo.ux.ui.AccountComboBox;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColumnModel {
    protected final Hashtable<String, AccountComboBox> filters = new Hashtable<>();
    private final Vector<ChangeListener> listeners = new Vector<>();

    /** The filter value of that name, made empty on first use. */
    public AccountComboBox getFilter(String name) {
        return filters.computeIfAbsent(name, k -> new AccountComboBox());
    }

    /** Whether a row passes the filter; every row does here. */
    public boolean matches(Object row) {
        return true;
    }

    public void applyFilter() {
        for (ChangeListener l : new Vector<>(listeners)) l.stateChanged(new ChangeEvent(this));
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }
}
