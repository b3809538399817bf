package brarizo.feed.model;

/**
 * Source of a status cell and row of the order queue: header|type|seqno|colour name|count. The colour
 * name is "kuning", "merah" or "hijau".
 */
public class OrderSource extends BaseRecord {

	private static final long serialVersionUID = 1L;
	public static final int COLOR = 3, COUNT = 4;

	public OrderSource(String line) {
		super(COUNT + 1);
		parse(line);
	}

	@Override
	protected boolean isNumeric(int i) {
		return i == 2 || i == COUNT;
	}

	public String getColorName() { return (String) getData(COLOR); }
	public Double getCount() { return (Double) getData(COUNT); }
}
