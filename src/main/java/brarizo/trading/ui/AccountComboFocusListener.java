/*
 * Applies the same account-filter update whenever the account combo loses focus, logging the
 * trimmed value before reapplying the filter.
 */
package brarizo.trading.ui;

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
        // Same rule as the action listener: empty or "All" gives null, and any other value is
        // trimmed and upper-cased.
        panel.rowFilter.getFilter("account").setValue(!panel.accountCombo.getValue().trim().equals("") && !panel.accountCombo.getValue().trim().equals("All") ? panel.accountCombo.getValue().trim().toUpperCase() : null);
        panel.logger.info("comboClient:"+panel.accountCombo.getValue().trim());
        panel.rowFilter.applyFilter();
    }
}
