// Stand-in for the maker's UI framework (com.brarizo.ux.ui): a combo listing one column of a table source;
// where it is editable, what is typed filters the list shown in its popup.
package com.brarizo.ux.ui;

import com.brarizo.ux.data.TableModelSource;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class FilterCombo extends JComboBox<Object> {
    /** The combo's text field, which is also its editor. */
    public static class TextEditor extends JTextField implements ComboBoxEditor {
        public Component getEditorComponent() { return this; }
        public void setItem(Object item) { setText(item == null ? "" : item.toString()); }
        public Object getItem() { return getText(); }
    }

    private final Supplier<List<String>> values;
    private final boolean filterOnType;
    private final String allLabel;

    /** column: the source column listed; filterOnType: typing narrows the list. */
    public FilterCombo(TableModelSource source, int column, boolean filterOnType) {
        this(source, column, filterOnType, null);
    }

    /**
     * allLabel: a first entry standing for every value (getSelectedValue gives "" for it). Without
     * filterOnType the combo is a plain choice, not editable: it takes the focus itself.
     */
    public FilterCombo(TableModelSource source, int column, boolean filterOnType, String allLabel) {
        this(() -> {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < source.getRowCount(); i++) {
                Object v = source.getValueAt(i, column);
                if (v != null) list.add(v.toString());
            }
            return list;
        }, filterOnType, allLabel);
        setEditable(filterOnType);
    }

    protected FilterCombo(Supplier<List<String>> values, boolean filterOnType, String allLabel) {
        this.values = values;
        this.filterOnType = filterOnType;
        this.allLabel = allLabel;
        setEditor(new TextEditor());
        setEditable(true);
        reload("");
        setSelectedIndex(-1);
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) { reload(FilterCombo.this.filterOnType ? getValue() : ""); }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
            public void popupMenuCanceled(PopupMenuEvent e) {}
        });
    }

    /** Lists the values containing the text (case ignored), the all-entry first; the text, or a plain choice's selection, stays. */
    void reload(String text) {
        String typed = getValue();
        Object chosen = isEditable() ? null : getSelectedItem();
        ActionListener[] listeners = getActionListeners();
        for (ActionListener l : listeners) removeActionListener(l);
        LinkedHashSet<Object> items = new LinkedHashSet<>();
        if (allLabel != null) items.add(allLabel);
        for (String v : values.get()) if (v.toUpperCase().contains(text.toUpperCase())) items.add(v);
        setModel(new DefaultComboBoxModel<>(items.toArray()));
        setSelectedItem(chosen);
        getTextField().setText(typed);
        for (ActionListener l : listeners) addActionListener(l);
    }

    /** The text field; null only while the look and feel builds the combo, before it is set. */
    @Override
    public TextEditor getEditor() {
        ComboBoxEditor editor = super.getEditor();
        return editor instanceof TextEditor ? (TextEditor) editor : null;
    }

    public JTextField getTextField() {
        return getEditor();
    }

    /** The text in the field. */
    public String getValue() {
        return getEditor() == null ? "" : getEditor().getText();
    }

    /** The selected entry, "" for the all-entry or none. */
    public String getSelectedValue() {
        Object item = getSelectedItem();
        return item == null || item.equals(allLabel) ? "" : item.toString();
    }
}
