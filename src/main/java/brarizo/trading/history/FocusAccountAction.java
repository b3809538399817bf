/*
 * Moves keyboard focus into the account combo's editor when the action fires; the action name
 * comes from the caller.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountAction extends AbstractAction {

	FocusAccountAction(ConfirmationNoteReport y, String name) {
		super(name);
		panel = y;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.accountCombo.getEditor().requestFocus();	
		
	}
	
	private static final long serialVersionUID = 1L;
	
	final ConfirmationNoteReport panel;
}
