package brarizo.feed.model;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * The market summary table: one TypeTotals row per key of columns (the boards and TOTAL), showing
 * the board, value, volume and frequency.
 */
public class TableColumns {

	public static Map columns = new LinkedHashMap();

	static {
		columns.put("RG", "Regular");
		columns.put("NG", "Negotiated");
		columns.put("TN", "Cash");
		columns.put("TOTAL", "Total");
	}

	/** header (a name per record field), order (the fields shown), width, sortcolumn, sortascending, sorted, alignment. */
	public static Hashtable getDefault() {
		Hashtable t = new Hashtable();
		t.put("header", new String[] { "Header", "Market", "Seq", "Value", "Volume", "Freq" });
		t.put("order", new int[] { 1, TypeTotals.VALUE, TypeTotals.VOLUME, TypeTotals.FREQUENCY });
		t.put("width", new int[] { 0, 70, 0, 130, 110, 80 });
		t.put("sortcolumn", Integer.valueOf(1));
		t.put("sortascending", Boolean.TRUE);
		t.put("sorted", new boolean[] { false, true, false, true, true, true });
		int l = SwingConstants.LEFT, r = SwingConstants.RIGHT;
		t.put("alignment", new int[] { l, l, r, r, r, r });
		return t;
	}
}
