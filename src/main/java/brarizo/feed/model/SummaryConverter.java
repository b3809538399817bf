package brarizo.feed.model;

import com.brarizo.ux.data.FeedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a feed record into the list of its field values, in field order.
 */
public class SummaryConverter {

	public static List convert(FeedRecord rec) {
		List l = new ArrayList();
		BaseRecord r = (BaseRecord) rec;
		for (int i = 0; i < r.getFieldCount(); i++)
			l.add(r.getData(i));
		return l;
	}
}
