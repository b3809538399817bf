// Stand-in for the maker's UI framework (com.brarizo.ux.ui): the value of one column filter.
package com.brarizo.ux.ui;

public class AccountComboBox {
    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
