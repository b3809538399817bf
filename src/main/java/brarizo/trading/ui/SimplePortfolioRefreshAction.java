/*
 * Each click runs panel.refresh on a new thread kept in refreshThread, so loading never blocks the
 * event thread; an earlier thread is only replaced in the field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Refresh: loads the account off the event thread. */
class SimplePortfolioRefreshAction implements ActionListener {
    SimplePortfolioPanel panel;

    SimplePortfolioRefreshAction(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refreshThread = new Thread(panel::refresh);
        panel.refreshThread.start();
    }
}
