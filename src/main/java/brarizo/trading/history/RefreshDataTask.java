package brarizo.trading.history;

import com.brarizo.ux.dialog.MessageBox;
import brarizo.application.AppContext;

import javax.swing.SwingUtilities;

/**
 * Refreshes trades for query off the event thread. A failure is printed and told to the user, and
 * report generation is still scheduled.
 */
class RefreshDataTask implements Runnable {

	RefreshDataTask(ConfirmationNoteReport panel, String query) {
		this.panel = panel;
		this.query = query;
	}

	@Override
	public void run() {
		panel.logger.info("trying to refresh data trade");
		try {
			((AppContext) panel.appContext).getTradingEngine().refreshTrades(query);
		} catch (Exception e) {
			e.printStackTrace();
			SwingUtilities.invokeLater(() -> MessageBox.showMessage("trades could not be refreshed; the note shows the trades held before", panel.parentWindow));
		}
		SwingUtilities.invokeLater(new CnReportTask(this));
	}
	
	final ConfirmationNoteReport panel;
	final String query;

}
