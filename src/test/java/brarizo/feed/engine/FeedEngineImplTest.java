/*
 * Logs a FeedEngineImpl on to the local broker server, first with a wrong password and then
 * correctly, subscribes to indices and reads the models the engine fills. The listener turns each
 * callback into a short string on the events queue. The test reads the callbacks in arrival order,
 * allowing 10 s for each.
 */
package brarizo.feed.engine;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.feed.core.FeedListener;
import brarizo.feed.model.Indices;
import brarizo.feed.model.StockSummary;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import brarizo.trading.app.TradingApplicationTest;

class FeedEngineImplTest {

	/**
	 * Capacity is 50; ArrayBlockingQueue.add throws IllegalStateException once the queue is full,
	 * on whatever thread called the listener.
	 */
	final BlockingQueue<String> events = new ArrayBlockingQueue<>(50);

	@Test
	void logsOnToTheStandInAndReceivesStockSummaries() throws Exception {
		TradingApplicationTest.startBroker();
		FeedEngineImpl engine = new FeedEngineImpl();
		engine.setActive(true);
		engine.setListener(listener());
		engine.logon("dealer1", "wrong");
		// Each logon reports started first, then either failed with the server's message or logged
		// on with the user name.
		assertEquals("started", events.poll(10, TimeUnit.SECONDS));
		assertTrue(events.poll(10, TimeUnit.SECONDS).startsWith("failed"));
		engine.logon("dealer1", "dealer1");
		assertEquals("started", events.poll(10, TimeUnit.SECONDS));
		assertEquals("logged on dealer1", events.poll(10, TimeUnit.SECONDS));

		engine.subscribe(EngineComponentIds.indices, EngineComponentIds.indices);
		// Two seconds are allowed for summaries and indices to arrive; the assertions below read
		// the tables without waiting any further.
		Thread.sleep(2000);
		FeedTable summaries = engine.getModel(DataKeys.STOCK_SUMMARY);
		assertTrue(summaries.getRowCount() > 5);
		StockSummary s = (StockSummary) summaries.getRowAt(0);
		assertTrue(s.getLast() > 0);
		assertFalse(s.getStock().isEmpty(), "stock names resolved from the ST list");
		// Indices rows are keyed by the index code alone.
		assertNotNull(((Indices) engine.getModel(DataKeys.indices).findByKey(new Object[] { "COMPOSITE" })).getLast());
		assertTrue(((String) engine.getConnection().getHistory().get("CHI|COMPOSITE")).startsWith("090000|COMPOSITE|7255.3\n"));
		// After logout the session is null and no callback has been made, so the queue is still
		// empty.
		engine.logout();
		assertNull(engine.getSession());
		assertTrue(events.isEmpty(), "no disconnect event on logout: " + events);
	}

	FeedListener listener() {
		return new FeedListener() {
			public void onLogonStarted() { events.add("started"); }
			public void onLogonFailed(String m) { events.add("failed " + m); }
			public void onLogonStatus(String u) { events.add("logged on " + u); }
			public void onChangePasswordReply(String m) { events.add("chgpwd " + m); }
			public void onChangePasswordDone() { events.add("chgpwd done"); }
			public void onDisconnected() { events.add("disconnected"); }
			public void onSignedInElsewhere() { events.add("kicked"); }
			public void onReconnectStatus(String s) { events.add("reconnecting"); }
			public void onReconnected() { events.add("reconnected"); }
			public void onReconnectFailed(String m) { events.add("reconnect failed"); }
		};
	}
}
