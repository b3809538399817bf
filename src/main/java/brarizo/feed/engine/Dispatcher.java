package brarizo.feed.engine;

import java.util.Hashtable;

/**
 * The connection's channels by name; a MarketListener added to a channel hears its records.
 */
public class Dispatcher {

	private final Hashtable channels = new Hashtable();

	public synchronized FeedTable getChannel(String name) {
		FeedTable c = (FeedTable) channels.get(name);
		if (c == null)
			channels.put(name, c = new FeedTable(new int[0]));
		return c;
	}

	/** Makes a data store table the channel of that name. */
	public synchronized void setChannel(String name, FeedTable table) {
		channels.put(name, table);
	}
}
