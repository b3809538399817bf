package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The account filter is applied on focus loss. accountValue becomes "X only, " for the report title,
 * or "" when blank.
 */
class AccountFocusListener extends FocusAdapter {
	
	AccountFocusListener(ConfirmationNoteReport y) {
		panel = y;
	}

	@Override
	public void focusLost(FocusEvent evt) {
		panel.setFilterValue("account", panel.accountCombo.getValue());
		if (panel.accountCombo.getValue().trim().equals(""))
			panel.accountValue = "";
		else
			panel.accountValue = panel.accountCombo.getValue() + " only, ";
	}
	
	final ConfirmationNoteReport panel;
}
