/*
 * When an item is selected in the account combo while its text field has focus, the selected index
 * is applied to the combo again. Selections made without focus are ignored.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboItemStateListener implements ItemListener
{
    MoneyTransPanel panel;

    ComboItemStateListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange()==ItemEvent.SELECTED && this.panel.accountCombo.getTextField().isFocusOwner())
        {
            int pos = this.panel.accountCombo.getSelectedIndex();
            // An index of -1 means nothing is selected, so nothing is set.
            if(pos>=0){
                this.panel.accountCombo.setSelectedIndex(pos);
            }
        }
    }
}
