/*
 * Builds the confirmation note from state on the ConfirmationNoteReport that RefreshDataTask
 * carries: title pieces set by the focus listeners, the account combo's value and the rows the
 * panel builds. The template is chosen by account, filled by JasperFillManager and shown in place
 * of the previous viewer.
 */
package brarizo.trading.history;

import brarizo.application.AppContext;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingEngine;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Runs on the event thread after a refresh. It re-enables View, re-applies the parameter store's filter, fills
 * the print parameters, and swaps a new report viewer into the centre of rootPanel.
 */
class CnReportTask implements Runnable {

	CnReportTask(RefreshDataTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.panel.logger.info("done refresh data trade, trying to generate CN Report");
		// View is re-enabled first, so it stays usable even when the fill below fails.
		task.panel.viewButton.setEnabled(true);
		task.panel.paramStore.applyFilter();
		String nameForPrint = ((AppContext) task.panel.appContext).getTradingEngine().getUser().getName();
		// Printed-by and print-date are set on every run, so each note carries the current user
		// and date.
		ConfirmationNoteReport.reportParams.put("P_TXT_PRINTBY", nameForPrint);
		ConfirmationNoteReport.reportParams.put("P_TXT_PRINTDATE", OrderIDGenerator.getCurrentDate());
		// Each part is "" or "X only, ". For example, accountValue "A1 only, " alone gives "Temporary
		// Confirmation Note (A1 only, )".
		String caption = task.panel.accountValue + task.panel.stockValue + task.panel.bosValue+task.panel.clientValue+task.panel.bosOnlyText+task.panel.typeValue+task.panel.statusValue;
		// trim() makes a caption of only spaces count as empty, giving the plain title.
		if (caption.trim().equals(""))
			ConfirmationNoteReport.reportParams.put("P_TXT_JUDUL", "Temporary Confirmation Note");
		else
			ConfirmationNoteReport.reportParams.put("P_TXT_JUDUL", "Temporary Confirmation Note (" + caption + ")");
		ConfirmationNoteReport.reportParams.put("P_LOGO", new ImageIcon(getClass().getResource("/brarizo/application/oso-logo.png")).getImage());
		try {
			String account = task.panel.accountCombo.getValue();
			JasperPrint jasperPrint = null;
			// These three account codes use repCN_comma6 with rows from buildAverageRows; any
			// other value, empty included, uses repCN with buildRows. contentEquals needs the
			// exact text, case included.
			if (account.contentEquals("G05S") || account.contentEquals("G06S") || account.contentEquals("G07S")) {
				jasperPrint = JasperFillManager.fillReport(getClass().getClassLoader().getResourceAsStream("brarizo/trading/report/repCN_comma6.jasper"), task.panel.getReportParams(),
						new JRMapCollectionDataSource(task.panel.buildAverageRows()));
			} else {
				jasperPrint = JasperFillManager.fillReport(getClass().getClassLoader().getResourceAsStream("brarizo/trading/report/repCN.jasper"), task.panel.getReportParams(),
						new JRMapCollectionDataSource(task.panel.buildRows()));
			}
			// The viewer is created only after a successful fill, so a failure keeps the previous
			// report on screen.
			task.panel.viewer = new JRViewer(jasperPrint);
			BorderLayout layout = (BorderLayout) task.panel.rootPanel.getLayout();
			// The old Center component is removed before the viewer is added; revalidate then lays
			// out rootPanel again.
			task.panel.rootPanel.remove(layout.getLayoutComponent("Center"));
			task.panel.rootPanel.add(task.panel.viewer, BorderLayout.CENTER);
			task.panel.rootPanel.revalidate();

		} catch (Exception ex) {
			// Failures are printed and logged only; the user sees no message.
			ex.printStackTrace();
			task.panel.logger.error(DialogUtil.getStackTrace(ex));
		}
	}
	
	final RefreshDataTask task;
}
