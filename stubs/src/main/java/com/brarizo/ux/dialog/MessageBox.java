// Stand-in for the maker's UI framework (com.brarizo.ux.dialog): a modal information dialog.
package com.brarizo.ux.dialog;

import java.awt.Component;
import javax.swing.JOptionPane;

public class MessageBox {
    public static void showMessage(String message, Component parent) {
        JOptionPane.showMessageDialog(parent, message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }
}
