/*
 * Downloads the PDF at url through the panel off the event thread, then queues PdfOpenTask on the
 * event thread, even after a failed download.
 */
package brarizo.trading.history;

import javax.swing.SwingUtilities;

class PdfDownloadTask implements Runnable {

	PdfDownloadTask(ShowActionListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void run() {
		listener.panel.downloadPdf(url);
		SwingUtilities.invokeLater(new PdfOpenTask(this));
	}
	
	final String url;
	final ShowActionListener listener;
}
