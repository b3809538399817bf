// Stand-in for the maker's UI framework (com.brarizo.ux.ui): the caption of a field; its mnemonic focuses
// the field, which is laid out on its own.
package com.brarizo.ux.ui;

import java.awt.Component;
import javax.swing.JLabel;

public class LabeledField extends JLabel {
    public LabeledField(String label, char mnemonic, Component field) {
        super(label);
        setDisplayedMnemonic(mnemonic);
        setLabelFor(field);
    }
}
