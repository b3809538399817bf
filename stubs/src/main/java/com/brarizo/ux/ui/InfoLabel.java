// Stand-in for the maker's UI framework (com.brarizo.ux.ui): a read-only information text.
package com.brarizo.ux.ui;

import javax.swing.JLabel;

public class InfoLabel extends JLabel {
    /** bold: the text is shown in bold. */
    public InfoLabel(boolean bold) {
        setFont(getFont().deriveFont(bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
    }
}
