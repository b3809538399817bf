/*
 * Tidies the client combo of HistoryReportPanel: leaving it uppercases the typed text, and
 * entering it selects the only account or opens the list.
 */
package brarizo.trading.history;

import brarizo.application.AppContext;
import brarizo.trading.engine.EngineEvents;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClientFocusListener extends FocusAdapter {
	
	ClientFocusListener(HistoryReportPanel t) {
		panel = t;
	}

	@Override
	public void focusLost(FocusEvent evt) {

		panel.uppercaseClient(evt);

	}

	@Override
	public void focusGained(FocusEvent evt) {
		try {
			// With exactly one row in the account store, index 0 is selected at once; any
			// exception here leaves the combo unchanged.
			if (((AppContext) panel.appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).getRowCount() == 1)
				panel.clientCombo.setSelectedIndex(0);
			else
				panel.clientCombo.showPopup();
		} catch (Exception ex) {

		}
	}
	
	final HistoryReportPanel panel;
}
