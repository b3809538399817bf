package brarizo.feed.core;

import brarizo.feed.engine.FeedTable;
import brarizo.feed.model.Subscription;

import com.brarizo.ux.data.FeedRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the feed parsers and engine components: subscriptions by message type (with the last
 * seqno), the entry points for lines, and the session cache of the getDataKey() table.
 */
public class AbstractFeedParser {

	protected FeedContext context;
	protected Map subscriptions = new Hashtable();
	private String name;
	private final boolean cached;

	/** A cached parser saves its table on logout and loads it back on the next logon of the session. */
	public AbstractFeedParser(FeedContext context, boolean cached) {
		this.context = context;
		this.cached = cached;
		this.name = getClass().getName();
	}

	public void setName(String name) {
		this.name = name;
	}

	public Subscription createSubscription(String type) {
		return new Subscription(type, "*");
	}

	/** Sends the request for the lines after the subscription's seqno; false when not logged on. */
	public boolean subscribe(Subscription s) {
		return context.getConnection().subscribe(s.getType(), s.getKey(), s.getSeqno());
	}

	/** Subscribes every subscription again, after a logon or reconnect. */
	public void resubscribe() {
		for (Iterator it = subscriptions.values().iterator(); it.hasNext();)
			subscribe((Subscription) it.next());
	}

	/** Key of the data store table this parser fills, or null. */
	protected Integer getDataKey() {
		return null;
	}

	/** One record for this component; the result is a list made from it, or null. */
	public List processRecord(FeedRecord rec) {
		return null;
	}

	/** A batch of "|" lines; a component that takes no lines ignores them. */
	public void processData(Vector lines) {
	}

	public void processRawData(Vector lines) {
	}

	public void onLine(String line) {
	}

	protected String cacheFile(String file) {
		return FeedConfig.dir + "session/" + FeedConfig.sessionId + "-" + file + ".cache";
	}

	/** Writes the rows of the getDataKey() table with the subscription's seqno: {seq, msg, data}. */
	protected void saveModel(Subscription s) {
		if (getDataKey() == null)
			return;
		FeedTable t = context.getDataStore().getTable(getDataKey());
		Vector rows = new Vector();
		for (int i = 0; i < t.getRowCount(); i++)
			rows.add(t.rowAt(i));
		HashMap m = new HashMap();
		m.put("seq", Integer.valueOf(s.getSeqno()));
		m.put("msg", s.getType());
		m.put("data", rows);
		Utils.writeFile(cacheFile(name), Utils.serialize(m));
	}

	/** Puts the saved rows back into the table; returns the saved seqno, 0 without a cache. */
	protected int loadModel(String file) {
		Object o = Utils.readFile(cacheFile(file));
		if (o == null || getDataKey() == null)
			return 0;
		HashMap m = (HashMap) Utils.deserialize((byte[]) o);
		context.getDataStore().getTable(getDataKey()).addRecords((Vector) m.get("data"), false, false);
		return ((Integer) m.get("seq")).intValue();
	}

	public void save() {
		if (cached)
			for (Iterator it = subscriptions.values().iterator(); it.hasNext();)
				saveModel((Subscription) it.next());
	}

	public int load() {
		return cached ? loadModel(name) : 0;
	}
}
