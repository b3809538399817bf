// Stand-in for the maker's UI framework (com.brarizo.ux.combo): a ComboItem as a data row (key, value, label).
package com.brarizo.ux.combo;

import com.brarizo.ux.data.FeedRecord;

public class ComboItemRow implements FeedRecord {
    private final ComboItem item;

    private ComboItemRow(ComboItem item) {
        this.item = item;
    }

    public static ComboItemRow create(ComboItem item) {
        return new ComboItemRow(item);
    }

    public ComboItem getItem() {
        return item;
    }

    @Override
    public Object getData(int column) {
        return column == 0 ? item.getCode() : column == 1 ? item.getValue() : item.toString();
    }
}
