/*
 * Handles Show: checks the client against the account store, builds the request URL from user,
 * client text and trade date, and starts PdfDownloadTask on a new thread, which later hands off to
 * PdfOpenTask.
 */
package brarizo.trading.history;

import com.brarizo.ux.dialog.MessageBox;
import brarizo.application.AppContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.Date;

class ShowActionListener implements ActionListener {

	ShowActionListener(HistoryReportPanel t) {
		panel = t;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String url = "";
		try {

			String param = panel.clientCombo.getEditor().getText();
			// An unknown client stops here with a message and focus back in the combo, before Show
			// is disabled.
			if (panel.findAccountId(panel.clientCombo.getValue()).isEmpty()) {
				MessageBox.showMessage("please enter valid Client", panel.parentWindow);
				panel.clientCombo.getEditor().requestFocus();
				return;
			}
				
			// Show stays disabled until PdfOpenTask, or a failure below, re-enables it.
			panel.showButton.setEnabled(false);
			String userId = ((AppContext) panel.appContext).getTradingEngine().getUserId();
			// Only spaces in the user name are escaped, as %20.
			String userName = ((AppContext) panel.appContext).getTradingEngine().getUser().getName().replace(" ", "%20");
			Date d = (Date) panel.dateField.getValue();
			String date = HistoryReportPanel.DATE_FORMAT.format(d);
			// Builds serverUrl + userId + "/" + userName + "?tradingId=" + text + "&tradeDate=" +
			// a dd/MM/yyyy date; the typed text is URL-encoded.
			url = panel.serverUrl + userId + "/" + userName + "?tradingId=" + URLEncoder.encode(param, "UTF-8") + "&tradeDate=" + date;
			panel.logger.info("request " + url);

			final String url2 = url;
			// The download runs on its own thread so the event thread stays free; any exception
			// before this, such as a null trade date, re-enables Show in the catch.
			Thread t = new Thread(new PdfDownloadTask(this, url2));
			t.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			panel.showButton.setEnabled(true);
		}
	}
	
	final HistoryReportPanel panel;
}
