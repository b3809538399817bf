/*
 * Parses one index line into a 12-field record, indexes 0 to 11, with change and change percent
 * following LAST at 10 and 11, which Quote reads.
 */
package brarizo.feed.model;

import brarizo.feed.model.quote.Quote;

/**
 * One index record: D|IDX|seq|code|time HHmmss|prev|open|high|low|last|change|changePercent.
 */
public class Indices extends Quote {

	private static final long serialVersionUID = 1L;
	public static final int CODE = 3, TIME = 4, PREV = 5, OPEN = 6, HIGH = 7, LOW = 8, LAST = 9;

	public Indices(String line) {
		super(LAST + 3, LAST);
		parse(line);
	}

	@Override
	protected boolean isNumeric(int i) {
		// Seqno and every field from PREV on become Doubles; code and time stay Strings.
		return i == 2 || i >= PREV;
	}

	public String getCode() { return (String) getData(CODE); }
	public String getTime() { return (String) getData(TIME); }
	public Double getPrevious() { return (Double) getData(PREV); }
	public Double getOpen() { return (Double) getData(OPEN); }
	public Double getHigh() { return (Double) getData(HIGH); }
	public Double getLow() { return (Double) getData(LOW); }
}
