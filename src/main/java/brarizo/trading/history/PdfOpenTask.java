/*
 * On the event thread, opens the fixed conf.pdf in the panel's PDF viewer and re-enables Show.
 */
package brarizo.trading.history;

class PdfOpenTask implements Runnable {

	PdfOpenTask(PdfDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.panel.pdfController.openDocument("data/temp/pdf/conf.pdf");
		task.listener.panel.showButton.setEnabled(true);
	}
	
	final PdfDownloadTask task;
}
