/*
 * Opens the market summary panel inside a started FeedApplication and pushes feed lines through
 * FeedEngineImpl.onData. It then checks the last-index label, the chart series, the advancing and
 * declining labels, and the TOTAL row. A second test saves column settings under ui.marketsummary
 * and loads them into a new panel. tempConfig gives each test an empty settings directory.
 */
package brarizo.feed.ui.f;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.feed.model.TableColumns;
import brarizo.feed.model.TypeTotals;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MarketSummaryPanelTest {

	@Test
	void feedLinesReachTheLabelsChartAndTotalsTable() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		tempConfig();
		// A new session id means no summary cache from an earlier session is loaded into the
		// totals.
		FeedConfig.sessionId = "summary-test-" + System.nanoTime();
		FeedConfig.init();
		FeedApplication app = new FeedApplication();
		app.start(new String[0]);
		FeedEngineImpl feed = (FeedEngineImpl) app.getFeed();
		// The COMPOSITE history is in place before the panel opens, so its refresh thread loads
		// these two points into the chart.
		feed.getConnection().getHistory().put("CHI|COMPOSITE", "090000|COMPOSITE|7200\n091000|COMPOSITE|7230\n");
		MarketSummaryPanel[] opened = new MarketSummaryPanel[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = (MarketSummaryPanel) app.getUI().show("ui.marketsummary"));
		MarketSummaryPanel panel = opened[0];
		// lastLabel is private and is read by reflection.
		Field f = MarketSummaryPanel.class.getDeclaredField("lastLabel");
		f.setAccessible(true);
		JLabel last = (JLabel) f.get(panel);
		assertEquals("- ", last.getText(), "no COMPOSITE yet");
		// join waits for the history load to finish before the series is counted.
		panel.refreshThread.join();
		assertEquals(2, panel.series.getItemCount(), "chart loaded from the COMPOSITE history");

		// the program's path from the socket: stock list, summaries, then a COMPOSITE update
		feed.onData("ST", new Vector(List.of("D|ST|1|BBRI|Bank BRI|RG|4550", "D|ST|2|TLKM|Telkom|RG|3300")));
		feed.onData("SS", new Vector(List.of("D|SS|1|BBRI|RG|-|4550|4560|4600|4530|4580|30|0.66|4570|4580|1000|4580000|10",
				"D|SS|2|TLKM|RG|-|3300|3300|3320|3280|3290|-10|-0.3|3280|3290|500|1645000|5|finish")));
		JTable table = panel.table.getTable();
		// The loop polls up to 100 times, 50 ms apart, until the TOTAL cell reads 6225000.0. That
		// is the string that concatenating the double 4,580,000 + 1,645,000 gives.
		for (int i = 0; i < 100 && !(6225000.0 + "").equals(total(table)); i++)
			Thread.sleep(50);
		assertEquals(6225000.0 + "", total(table));
		feed.onData("IDX", new Vector(List.of("D|IDX|1|COMPOSITE|093015|7200|7210|7280|7190|7255.3|55.3|0.768")));
		// The empty task runs after everything already queued on the event thread, so the label is
		// read only after those updates.
		SwingUtilities.invokeAndWait(() -> {
		});
		// 7255.3 is shown with three decimals and two trailing spaces, in the plus colour.
		assertEquals("7,255.300  ", last.getText());
		assertEquals(FeedConfig.getColor("color.plus"), last.getForeground());
		assertEquals(3, panel.series.getItemCount());
		assertEquals(7255.3, panel.series.getValue(2).doubleValue());
		assertEquals("1  ", panel.advLabel.getText());
		assertEquals("1  ", panel.decLabel.getText());
	}

	@Test
	void savedColumnSettingsAreLoadedAgain() throws Exception {
		tempConfig();
		Hashtable table = TableColumns.getDefault(), saved = new Hashtable();
		table.put("order", new int[] { 1, TypeTotals.VALUE });
		saved.put("table", table);
		saved.put("size", new Rectangle(0, 0, 800, 300));
		FeedConfig.save("ui.marketsummary", saved);
		MarketSummaryPanel panel = new MarketSummaryPanel("feed");
		panel.loadSettings();
		assertArrayEquals(new int[] { 1, TypeTotals.VALUE }, (int[]) ((Hashtable) panel.settings.get("table")).get("order"));
	}

	static void tempConfig() throws Exception {
		Field dir = FeedConfig.class.getDeclaredField("dir");
		dir.setAccessible(true);
		dir.set(null, Files.createTempDirectory("summary") + "/");
	}

	static String total(JTable table) {
		// Returns column 1 of the first row whose column 0 reads TOTAL, or null when there is no
		// such row yet.
		for (int r = 0; r < table.getRowCount(); r++)
			if ("TOTAL".equals(String.valueOf(table.getValueAt(r, 0))))
				return String.valueOf(table.getValueAt(r, 1));
		return null;
	}
}
