/*
 * Forwards every action event to refreshReport on the ConfirmationNoteReport given at
 * construction.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	RefreshActionListener(ConfirmationNoteReport y) {
		panel = y;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.refreshReport();
	}
	
	final ConfirmationNoteReport panel;
}
