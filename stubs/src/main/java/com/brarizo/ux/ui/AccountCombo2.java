// Stand-in for the maker's UI framework (com.brarizo.ux.ui): an account picker, a FilterCombo over a list
// of account ids or of account rows (FeedRecord, one column of which is listed).
package com.brarizo.ux.ui;

import com.brarizo.ux.data.FeedRecord;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AccountCombo2 extends FilterCombo {
    public AccountCombo2(Vector items, int column, boolean filterOnType) {
        super(() -> {
            List<String> list = new ArrayList<>();
            for (Object o : new ArrayList<Object>(items))
                list.add(String.valueOf(o instanceof FeedRecord ? ((FeedRecord) o).getData(column) : o));
            return list;
        }, filterOnType, null);
    }
}
