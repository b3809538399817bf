/*
 * Refresh button handler that asks the money-transaction panel to reload its data. This is the
 * same reload that the ack and delete completions call.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    MoneyTransPanel panel;

    RefreshActionListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        this.panel.reloadData();
    }
}
