package brarizo.trading.engine;

import com.brarizo.ux.combo.ComboItem;
import com.brarizo.ux.data.FeedRecord;

/**
 * A row of a combo store: column 0 the text shown, column 1 the code.
 */
public class ComboRow extends ComboItem implements FeedRecord {
    public ComboRow(String label, String code) {
        setLabel(label);
        setKey(code);
        setValue(code);
    }

    @Override
    public Object getData(int column) {
        return column == 0 ? toString() : getCode();
    }
}
