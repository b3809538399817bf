package brarizo.feed.engine;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedListener;
import brarizo.feed.model.Indices;
import brarizo.feed.model.StockSummary;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import standin.BrokerServer;

class FeedEngineImplTest {

	final BlockingQueue<String> events = new ArrayBlockingQueue<>(50);

	@Test
	void logsOnToTheStandInAndReceivesStockSummaries() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String p = String.valueOf(port);
		Thread server = new Thread(() -> {
			try {
				BrokerServer.main(new String[] { p, "stubs/data" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 50; i++)
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		BrariZo.serverHost = "127.0.0.1:" + port;

		FeedEngineImpl engine = new FeedEngineImpl();
		engine.setActive(true);
		engine.setListener(listener());
		engine.logon("dealer1", "wrong");
		assertEquals("started", events.poll(10, TimeUnit.SECONDS));
		assertTrue(events.poll(10, TimeUnit.SECONDS).startsWith("failed"));
		engine.logon("dealer1", "dealer1");
		assertEquals("started", events.poll(10, TimeUnit.SECONDS));
		assertEquals("logged on dealer1", events.poll(10, TimeUnit.SECONDS));

		engine.subscribe(EngineComponentIds.indices, EngineComponentIds.indices);
		Thread.sleep(2000);
		FeedTable summaries = engine.getModel(DataKeys.STOCK_SUMMARY);
		assertTrue(summaries.getRowCount() > 5);
		StockSummary s = (StockSummary) summaries.getRowAt(0);
		assertTrue(s.getLast() > 0);
		assertFalse(s.getStock().isEmpty(), "stock names resolved from the ST list");
		assertNotNull(((Indices) engine.getModel(DataKeys.indices).findByKey(new Object[] { "COMPOSITE" })).getLast());
		assertTrue(((String) engine.getConnection().getHistory().get("CHI|COMPOSITE")).startsWith("090000|COMPOSITE|7255.3\n"));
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
