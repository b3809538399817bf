// Stand-in for the maker's UI framework (com.brarizo.ux.data): one data row, whose columns a store reads.
package com.brarizo.ux.data;

import java.io.Serializable;

public interface FeedRecord extends Serializable {
    Object getData(int column);
}
