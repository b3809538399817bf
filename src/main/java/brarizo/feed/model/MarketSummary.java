/*
 * Built empty with seven fields and filled through its setters rather than parsed from a line, so
 * its counts stay 0.0 until set.
 */
package brarizo.feed.model;

/**
 * Market breadth of the RG board, action type "SUMMARY": advancing, declining, unchanged and untraded
 * stock counts.
 */
public class MarketSummary extends BaseRecord {

	private static final long serialVersionUID = 1L;
	public static final int ADVANCING = 3, DECLINING = 4, UNCHANGED = 5, UNTRADED = 6;

	public MarketSummary() {
		// UNTRADED + 1 gives seven fields, indexes 0 to 6.
		super(UNTRADED + 1);
	}

	@Override
	protected boolean isNumeric(int i) {
		// Seqno and all four counts are Doubles, so BaseRecord starts each at 0.0.
		return i == 2 || i >= ADVANCING;
	}

	public Double getAdvancing() { return (Double) getData(ADVANCING); }
	public void setAdvancing(Double d) { setData(d, ADVANCING); }
	public Double getDeclining() { return (Double) getData(DECLINING); }
	public void setDeclining(Double d) { setData(d, DECLINING); }
	public Double getUnchanged() { return (Double) getData(UNCHANGED); }
	public void setUnchanged(Double d) { setData(d, UNCHANGED); }
	public Double getUntraded() { return (Double) getData(UNTRADED); }
	public void setUntraded(Double d) { setData(d, UNTRADED); }
}
