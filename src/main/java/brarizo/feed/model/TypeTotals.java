package brarizo.feed.model;

/**
 * Running value, volume and frequency of one board, or of all ("TOTAL"); the type is the board.
 */
public class TypeTotals extends BaseRecord {

	private static final long serialVersionUID = 1L;
	public static final int VALUE = 3, VOLUME = 4, FREQUENCY = 5;

	public TypeTotals() {
		super(FREQUENCY + 1);
	}

	@Override
	protected boolean isNumeric(int i) {
		return i == 2 || i >= VALUE;
	}

	public Double getValue() { return (Double) getData(VALUE); }
	public void setValue(Double d) { setData(d, VALUE); }
	public Double getVolume() { return (Double) getData(VOLUME); }
	public void setVolume(Double d) { setData(d, VOLUME); }
	public Double getFrequency() { return (Double) getData(FREQUENCY); }
	public void setFrequency(Double d) { setData(d, FREQUENCY); }
}
