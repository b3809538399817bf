// Stand-in for the maker's UI framework (com.brarizo.ux.combo): one combo entry; the key is its code.
package com.brarizo.ux.combo;

import java.io.Serializable;

public class ComboItem implements Serializable {
    private String key;
    private String value;
    private String label;

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label != null ? label : value;
    }
}
