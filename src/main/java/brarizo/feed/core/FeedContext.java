package brarizo.feed.core;

import brarizo.feed.engine.DataStore;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.util.Hashtable;
import java.util.Map;

/**
 * Engine state shared with the parsers: the data store, the components by EngineComponentIds id and
 * the connection their subscriptions go through.
 */
public class FeedContext {

	private final DataStore dataStore = new DataStore();
	private final Map<String, AbstractFeedParser> components = new Hashtable<>();
	private final FeedConnectionSocket connection;

	public FeedContext(FeedConnectionSocket connection) {
		this.connection = connection;
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public Map<String, AbstractFeedParser> getComponents() {
		return components;
	}

	public FeedConnectionSocket getConnection() {
		return connection;
	}
}
