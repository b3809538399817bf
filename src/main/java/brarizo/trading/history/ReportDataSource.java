package brarizo.trading.history;

/** Report rows (a Vector of Hashtables keyed by field name), as JasperReports reads them. */
public class ReportDataSource extends net.sf.jasperreports.engine.data.JRMapCollectionDataSource {
	public ReportDataSource(java.util.Vector rows) { super(rows); }
}
