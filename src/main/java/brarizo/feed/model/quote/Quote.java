package brarizo.feed.model.quote;

import brarizo.feed.model.BaseRecord;

/**
 * Price quote of an index or a stock (the ticker header shows the COMPOSITE one): last price, change
 * and change percent at the given field indexes of its line.
 */
public abstract class Quote extends BaseRecord {

	private static final long serialVersionUID = 1L;
	private final int last;

	/** last is the index of the last price; change and change percent follow it. */
	protected Quote(int fieldCount, int last) {
		super(fieldCount);
		this.last = last;
	}

	public Double getLast() { return (Double) getData(last); }
	public Double getChange() { return (Double) getData(last + 1); }
	public Double getChangePercent() { return (Double) getData(last + 2); }
}
