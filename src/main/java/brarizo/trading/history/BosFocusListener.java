/*
 * Applies the bos combo's selection as the "bos" filter when focus leaves it. "All" gives an empty
 * filter and empty bosOnlyText; any other item X gives filter X and "X only, ".
 */
package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BosFocusListener extends FocusAdapter {
	

	BosFocusListener(ConfirmationNoteReport y) {
		panel = y;
	}

	@Override
	public void focusLost(FocusEvent evt) {
		panel.setFilterValue("bos", ((String) panel.bosCombo.getSelectedItem()).equals("All") ? "" : (String) panel.bosCombo.getSelectedItem());
		if (((String) panel.bosCombo.getSelectedItem()).equals("All"))
			panel.bosOnlyText = "";
		else
			panel.bosOnlyText = (String) panel.bosCombo.getSelectedItem() + " only, ";
		
	}
	
	final ConfirmationNoteReport panel;
}
