package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The stock filter is applied on focus loss. Its title text goes into stockValue as "X only, ",
 * or "" when blank.
 */
class StockFocusListener extends FocusAdapter {
	
	StockFocusListener(ConfirmationNoteReport y) {
		panel = y;
	}

	@Override
	public void focusLost(FocusEvent evt) {
		panel.setFilterValue("stock", panel.stockCombo.getValue());
		if (panel.stockCombo.getValue().trim().equals(""))
			panel.stockValue = "";
		else
			panel.stockValue = panel.stockCombo.getValue() + " only, ";
	}
	
	final ConfirmationNoteReport panel;
}
