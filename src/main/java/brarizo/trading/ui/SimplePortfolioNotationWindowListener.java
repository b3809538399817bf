package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the notation dialog disposes of it (a new one is built each time). */
class SimplePortfolioNotationWindowListener extends WindowAdapter {
    SimplePortfolioPanel panel;
    JSkinDlg dialog;

    SimplePortfolioNotationWindowListener(SimplePortfolioPanel panel, JSkinDlg dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.dispose();
    }
}
