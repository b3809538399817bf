/*
 * Moves keyboard focus into the stock combo's editor when the action fires; the action name comes
 * from the caller.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusStockAction extends AbstractAction {

	FocusStockAction(ConfirmationNoteReport y, String name) {
		super(name);
		panel = y;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.stockCombo.getEditor().requestFocus();
	}
	
	private static final long serialVersionUID = 1L;

	final ConfirmationNoteReport panel;
}
