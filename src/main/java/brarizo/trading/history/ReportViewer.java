package brarizo.trading.history;

/** JasperReports' viewer of a filled report. */
class ReportViewer extends net.sf.jasperreports.swing.JRViewer {
	ReportViewer(net.sf.jasperreports.engine.JasperPrint print) { super(print); }
}
