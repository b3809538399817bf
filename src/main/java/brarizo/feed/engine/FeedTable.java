package brarizo.feed.engine;

import brarizo.feed.core.MarketListener;
import brarizo.feed.model.MarketEvent;

import com.brarizo.ux.data.OrderStore;
import com.brarizo.ux.feed.model.FeedItem;

import java.util.Vector;

/**
 * A data store table: keyed feed records shown as FeedItem cells (the record's fields by index), and
 * a channel telling its MarketListeners of records. Between beginUpdate and endUpdate the tables
 * showing it are told once, at the end.
 */
public class FeedTable extends OrderStore {

	private final Vector listeners = new Vector();
	private int updating;

	public FeedTable(int[] keyColumns) {
		super(null, false);
		setKeyColumns(keyColumns);
	}

	public void addRecords(Vector rows, boolean first, boolean silent) {
		for (int i = 0; i < rows.size(); i++)
			addRow(rows.elementAt(i), first, silent);
	}

	public synchronized void beginUpdate() {
		updating++;
	}

	public void endUpdate() {
		synchronized (this) {
			updating--;
		}
		changed();
	}

	@Override
	public void changed() {
		if (updating == 0)
			super.changed();
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object r = getRowAt(row);
		return new FeedItem(valueOf(r, column), r);
	}

	public void addListener(MarketListener l) {
		listeners.add(l);
	}

	public void removeListener(MarketListener l) {
		listeners.remove(l);
	}

	public void fire(MarketEvent e) {
		for (Object l : listeners.toArray())
			((MarketListener) l).onDataUpdate(e);
	}
}
