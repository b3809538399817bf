/*
 * Feeds stock summary lines into StockSummaryParser and checks the summary table, the type totals
 * and the market breadth it produces. Each test builds its own FeedContext through parser, which
 * registers the parser, a SummarySink and MarketTotals among the context's components, loads the
 * cache for a session id unique to that call, and adds the given codes to the stock map.
 * summaryCache is static and keyed as code#board, for example BBRI#RG, so it is shared by every
 * test. total reads the value of the TOTAL row of the type totals table.
 */
package brarizo.feed.parser;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedListener;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.EngineComponentIds;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.feed.engine.FeedTable;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.StockInfo;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TypeTotals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import brarizo.trading.app.TradingApplicationTest;

// the lines forwarded by hand first: the logon test's engine may still be writing to the static cache
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StockSummaryParserTest {

	/**
	 * The two lines carry values of 4,580,000 and 1,645,000, and only TLKM's line ends with the
	 * finish marker.
	 */
	static final String BBRI = "D|SS|1|BBRI|RG|-|4550|4560|4600|4530|4580|30|0.66|4570|4580|1000|4580000|10";
	static final String TLKM = "D|SS|2|TLKM|RG|-|3300|3300|3320|3280|3290|-10|-0.3|3280|3290|500|1645000|5|finish";

	/** A parser over ctx with its sink and totals, the cache of a new session loaded, and codes in the stock map. */
	static StockSummaryParser parser(FeedContext ctx, String... codes) {
		// nanoTime makes the session id new on each call, so load starts from a cache that no
		// earlier call wrote.
		FeedConfig.sessionId = "parser-test-" + System.nanoTime();
		StockSummaryParser parser = new StockSummaryParser(ctx);
		ctx.getComponents().put(EngineComponentIds.STOCK_SUMMARY, parser);
		ctx.getComponents().put(EngineComponentIds.SUMMARY_SINK, new SummarySink(ctx));
		ctx.getComponents().put(EngineComponentIds.MARKET_TOTALS, new MarketTotals(ctx));
		parser.load();
		for (String code : codes)
			ctx.getDataStore().getMap(DataKeys.STOCK_MAP).put(code, new StockInfo("D|ST|1|" + code + "|" + code + " Tbk|RG|0"));
		return parser;
	}

	static double total(FeedContext ctx) {
		return ((TypeTotals) ctx.getDataStore().getTable(DataKeys.TYPE_TOTALS).findByKey(new Object[] { "TOTAL" })).getValue();
	}

	@Test
	@Order(1)
	void forwardedLinesReachTheStoreWithTotalsAndBreadth() throws Exception {
		FeedContext ctx = new FeedContext(null);
		parser(ctx, "BBRI", "TLKM");
		Vector lines = new Vector();
		lines.add(BBRI);
		lines.add(TLKM);
		// A later BBRI summary on the same board replaces the first. The table keeps 2 rows, the
		// total becomes 5,500,000 + 1,645,000, and the frequency becomes 12 + 5 = 17.
		lines.add("D|SS|3|BBRI|RG|-|4550|4560|4600|4530|4590|40|0.88|4580|4590|1200|5500000|12");
		new SummaryForwarder(ctx).processData(lines);
		// The test waits 1.5 s and then reads the store, without waiting on the forwarder in any
		// other way.
		Thread.sleep(1500);

		StockSummary bbri = (StockSummary) ctx.getDataStore().getTable(DataKeys.STOCK_SUMMARY).findByKey(new Object[] { "BBRI", "RG" });
		assertEquals(4590.0, bbri.getLast());
		assertEquals(2, ctx.getDataStore().getTable(DataKeys.STOCK_SUMMARY).getRowCount());
		TypeTotals total = (TypeTotals) ctx.getDataStore().getTable(DataKeys.TYPE_TOTALS).findByKey(new Object[] { "TOTAL" });
		assertEquals(5500000.0 + 1645000.0, total.getValue());
		assertEquals(17.0, total.getFrequency());
		MarketSummary breadth = (MarketSummary) ctx.getDataStore().getTable(DataKeys.marketSummary).findByKey(new Object[] { "SUMMARY" });
		// BBRI's change is positive and TLKM's is negative, giving one advancing stock and one
		// declining.
		assertEquals(1.0, breadth.getAdvancing());
		assertEquals(1.0, breadth.getDeclining());
	}

	@Test
	@Order(2)
	void aRelogonAsAnotherUserCountsTheBoardsFromTheServersSummaries() throws Exception {
		TradingApplicationTest.startBroker();
		FeedEngineImpl engine = new FeedEngineImpl();
		BlockingQueue<Object> logons = new LinkedBlockingQueue<>();
		// The proxy records the user of each onLogonStatus and returns null for every other
		// callback.
		engine.setListener((FeedListener) Proxy.newProxyInstance(FeedListener.class.getClassLoader(), new Class[] { FeedListener.class }, (p, m, a) -> {
			if (m.getName().equals("onLogonStatus")) logons.add(a[0]);
			return null;
		}));
		// The same rows object is read after both logons.
		FeedTable rows = engine.getModel(DataKeys.STOCK_SUMMARY);
		engine.logon("client1", "client1");
		assertEquals("client1", logons.poll(10, TimeUnit.SECONDS));
		TradingApplicationTest.await(() -> rows.getRowCount() > 5);
		engine.logout();
		// dealer1 without a session cache of today, as on the first logon of the day
		for (File f : new File("data/session").listFiles((d, n) -> n.startsWith("dealer1-"))) f.delete();
		engine.logon("dealer1", "dealer1");
		assertEquals("dealer1", logons.poll(10, TimeUnit.SECONDS));
		Thread.sleep(1500);
		// the RG total is the sum of the RG summaries the server sent
		TradingApplicationTest.await(() -> rows.getRows().stream().mapToDouble(o -> ((StockSummary) o).getBoard().equals("RG") ? ((StockSummary) o).getValue() : 0).sum()
				== ((TypeTotals) engine.getModel(DataKeys.TYPE_TOTALS).findByKey(new Object[] { "RG" })).getValue());
		engine.logout();
	}

	@Test
	@Order(3)
	void snapshotLinesTakenOneByOneCountOnceTheFinishMarkerComes() {
		// The connection is a FeedConnectionSocket built on null, which gives resubscribe a
		// connection to work with; no logon takes place.
		FeedContext ctx = new FeedContext(new FeedConnectionSocket(null));
		StockSummaryParser parser = parser(ctx, "BBRI", "TLKM");
		// not logged on: this only makes the subscription the lines' seqnos go to
		parser.resubscribe();
		parser.onLine(BBRI);
		parser.onLine(TLKM);
		// Both lines are in and TLKM's finish marker has come, so the total is 4,580,000 +
		// 1,645,000 = 6,225,000.
		assertEquals(2, ctx.getDataStore().getTable(DataKeys.STOCK_SUMMARY).getRowCount());
		assertEquals(4580000.0 + 1645000.0, total(ctx));
	}

	@Test
	@Order(4)
	void codesMissingFromTheStockMapKeepARowAndTotalEach() {
		FeedContext ctx = new FeedContext(null);
		// No codes are added to the stock map here, yet each summary still gets its row and its
		// share of the total.
		parser(ctx).processSummaries(new Vector(List.of(BBRI, TLKM)));
		assertEquals(2, ctx.getDataStore().getTable(DataKeys.STOCK_SUMMARY).getRowCount());
		assertEquals(4580000.0 + 1645000.0, total(ctx));
	}

	@Test
	@Order(5)
	void aFlushWhileABatchRunsLosesNoTotal() throws Exception {
		FeedContext ctx = new FeedContext(null);
		StockSummaryParser parser = parser(ctx, "BBRI", "TLKM");
		// The batch thread is the test thread, which is the one that calls processSummaries below.
		Thread batch = Thread.currentThread();
		boolean[] first = { true };
		// BBRI's stored summary: while the batch reads it, TLKM is queued and the flush has 1.5 s to apply it
		StockSummaryParser.summaryCache.put("BBRI#RG", new StockSummary() {
			@Override
			public Double getValue() {
				// Only the first getValue call made on the batch thread queues TLKM. Every later
				// call, and every call from another thread, just returns the value.
				if (Thread.currentThread() == batch && first[0]) {
					first[0] = false;
					parser.loadPendingSummaries(new Vector(List.of(TLKM)));
					// The loop parks 50 ms at a time, at most 30 times, and stops early once TLKM
					// is in the cache.
					for (int i = 0; i < 30 && StockSummaryParser.summaryCache.get("TLKM#RG") == null; i++)
						LockSupport.parkNanos(50_000_000L);
				}
				return super.getValue();
			}
		});
		parser.processSummaries(new Vector(List.of(BBRI)));
		// TOTAL must hold both contributions: BBRI's from the batch and TLKM's from the flush,
		// 6,225,000 in all.
		TradingApplicationTest.await(() -> StockSummaryParser.summaryCache.get("TLKM#RG") != null);
		assertEquals(4580000.0 + 1645000.0, total(ctx));
	}
}
