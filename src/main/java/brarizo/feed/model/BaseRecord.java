package brarizo.feed.model;

import brarizo.feed.core.Utils;

import com.brarizo.ux.data.FeedRecord;

import java.util.Vector;

/**
 * A feed record held as indexed fields of a "|" line: 0 header, 1 type, 2 seqno, then the fields of
 * the subclass. Numeric fields (isNumeric) are Doubles, 0.0 until set; the others Strings, "" until set.
 */
public abstract class BaseRecord implements FeedRecord, MarketEvent, java.io.Serializable {

	private static final long serialVersionUID = 1L;
	private String header = "";
	private String type = "";
	private double seqno;
	private Object[] data;

	public BaseRecord(int fieldCount) {
		data = new Object[fieldCount];
		for (int i = 3; i < fieldCount; i++)
			data[i] = isNumeric(i) ? (Object) new Double(0) : "";
	}

	/** The line is not parsed here; the subclass parses it once its own fields exist. */
	public BaseRecord(int fieldCount, String line) {
		this(fieldCount);
	}

	/** Sets the fields from a line; missing fields keep their value, extra ones are dropped. */
	public void parse(String line) {
		Vector v = Utils.split(line, "|");
		while (v.size() < data.length)
			v.addElement(null);
		v = parseFields(v);
		for (int i = 0; i < data.length; i++)
			if (v.elementAt(i) != null)
				setData(v.elementAt(i), i);
	}

	protected boolean isNumeric(int i) {
		return i == 2;
	}

	protected Vector parseFields(Vector fields) {
		for (int i = 0; i < data.length; i++)
			if (isNumeric(i) && fields.elementAt(i) != null)
				fields.setElementAt(new Double(Utils.parseDouble((String) fields.elementAt(i), 0.0)), i);
		return fields;
	}

	public int getFieldCount() {
		return data.length;
	}

	public Object getData(int i) {
		return i == 0 ? header : i == 1 ? type : i == 2 ? (Object) new Double(seqno) : i < data.length ? data[i] : null;
	}

	public void setData(Object value, int i) {
		if (i == 0)
			header = (String) value;
		else if (i == 1)
			type = (String) value;
		else if (i == 2)
			seqno = ((Double) value).doubleValue();
		else if (i < data.length)
			data[i] = value;
	}

	/** The action type of a record is its type, e.g. "SUMMARY". */
	public void setActiontype(String s) {
		setType(s);
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String s) {
		header = s;
	}

	public String getType() {
		return type;
	}

	public void setType(String s) {
		type = s;
	}

	public double getSeqno() {
		return seqno;
	}

	public void setSeqno(double d) {
		seqno = d;
	}
}
