package brarizo.feed.engine;

import java.util.Hashtable;
import java.util.Map;

/**
 * The engine's tables by DataKeys key, made when first asked for, and its maps (STOCK_MAP: code to
 * StockInfo).
 */
public class DataStore {

	private final Hashtable tables = new Hashtable();
	private final Hashtable maps = new Hashtable();

	/** Key columns: stock and board of a summary, the code of a stock or index, else the type. */
	public synchronized FeedTable getTable(Integer key) {
		FeedTable t = (FeedTable) tables.get(key);
		if (t == null) {
			int[] keys = key.equals(DataKeys.STOCK_SUMMARY) ? new int[] { 3, 4 }
					: key.equals(DataKeys.STOCK_QUEUE) || key.equals(DataKeys.indices) ? new int[] { 3 }
					: key.equals(DataKeys.THEMES) ? new int[0] : new int[] { 1 };
			tables.put(key, t = new FeedTable(keys));
		}
		return t;
	}

	public synchronized Map getMap(Integer key) {
		Map m = (Map) maps.get(key);
		if (m == null)
			maps.put(key, m = new Hashtable());
		return m;
	}
}
