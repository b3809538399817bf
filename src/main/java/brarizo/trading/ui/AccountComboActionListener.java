/*
 * Pushes the account typed or picked in the panel's account combo into the table's "account" row
 * filter and reapplies the filter. It reacts only to plain left-button actions while the combo's
 * text field has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class AccountComboActionListener implements ActionListener
{
    MoneyTransPanel panel;

    AccountComboActionListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getModifiers()==InputEvent.BUTTON1_MASK && this.panel.accountCombo.getTextField().isFocusOwner())
        {
            // A blank or "All" value sets the filter value to null; any other value is trimmed and
            // upper-cased, so "ab12 " filters on "AB12".
            panel.rowFilter.getFilter("account").setValue(!panel.accountCombo.getValue().trim().equals("") && !panel.accountCombo.getValue().trim().equals("All") ? panel.accountCombo.getValue().trim().toUpperCase() : null);
            panel.rowFilter.applyFilter();
        }
    }
}
