package brarizo.trading.ui;

import com.brarizo.ux.ui.AccountComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountComboActionListener implements ActionListener
{
    MoneyTransPanel panel;

    AccountComboActionListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getModifiers()==16 && this.panel.accountCombo.getTextField().isFocusOwner())
        {
            ((AccountComboBox)panel.componentRegistry.get("account")).setAccount(!panel.accountCombo.getInputText().trim().equals("") && !panel.accountCombo.getInputText().trim().equals("All") ? panel.accountCombo.getInputText().trim().toUpperCase() : null);
            panel.componentRegistry.refresh();
        }
    }
}
