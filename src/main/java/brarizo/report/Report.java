package brarizo.report;

/**
 * Anchor of the report resources of this package: its callers load reportPortfolioTable.jasper
 * (compiled at build time from the .jrxml beside it) through Report.class, then fill and export it.
 */
public class Report {
}
