// Stand-in for the maker's UI framework (com.brarizo.ux.ui): a caption whose mnemonic focuses its field.
package com.brarizo.ux.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledField extends JPanel {
    public LabeledField(String label, char mnemonic, Component field) {
        super(new BorderLayout(4, 0));
        JLabel caption = new JLabel(label);
        caption.setDisplayedMnemonic(mnemonic);
        caption.setLabelFor(field);
        add(caption, BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
        setOpaque(false);
    }
}
