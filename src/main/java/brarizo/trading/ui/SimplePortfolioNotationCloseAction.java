/*
 * The close button disposes of the notation dialog handed in at construction, which releases its
 * window instead of merely hiding it.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close button of the notation dialog. */
class SimplePortfolioNotationCloseAction implements ActionListener {
    SimplePortfolioPanel panel;
    JSkinDlg dialog;

    SimplePortfolioNotationCloseAction(SimplePortfolioPanel panel, JSkinDlg dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
