package brarizo.trading.ui;

import com.brarizo.ux.ui.AccountComboBox;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountComboFocusListener extends FocusAdapter
{
    MoneyTransPanel panel;

    AccountComboFocusListener(MoneyTransPanel panel)
    {
        this.panel=panel;
    }

    public void focusLost(FocusEvent e)
    {
        ((AccountComboBox)panel.componentRegistry.get("account")).setAccount(!panel.accountCombo.getInputText().trim().equals("") && !panel.accountCombo.getInputText().trim().equals("All") ? panel.accountCombo.getInputText().trim().toUpperCase() : null);
        panel.logger.info("comboClient:"+panel.accountCombo.getInputText().trim());
        panel.componentRegistry.refresh();
    }
}
