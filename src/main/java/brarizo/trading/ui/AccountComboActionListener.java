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
            ((AccountComboBox)panel.componentRegistry.getFilter("account")).setValue(!panel.accountCombo.getValue().trim().equals("") && !panel.accountCombo.getValue().trim().equals("All") ? panel.accountCombo.getValue().trim().toUpperCase() : null);
            panel.componentRegistry.applyFilter();
        }
    }
}
