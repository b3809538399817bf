// Stand-in for the maker's UI framework (com.brarizo.ux.feed.model): a table cell value with the record it
// comes from.
package com.brarizo.ux.feed.model;

public class FeedItem {
    private final Object data;
    private final Object source;

    public FeedItem(Object data, Object source) {
        this.data = data;
        this.source = source;
    }

    public Object getData() {
        return data;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return data == null ? "" : data.toString();
    }
}
