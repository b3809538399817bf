/*
 * Writes settings to a temporary FeedConfig directory and loads them again as a new start would.
 * It then checks the stored value, the last version, the colours, the frame settings, clear and
 * number formatting.
 */
package brarizo.feed.core;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class FeedConfigTest {

	@Test
	void storedValuesComeBackOnTheNextStartAndClearWipesFrameSettings() throws Exception {
		FeedConfig.dir = Files.createTempDirectory("feedcfg").toString() + "/";
		// Running load and then init a second time over the same directory gives what the next
		// program start would see.
		FeedConfig.load();
		FeedConfig.init();
		assertEquals("", FeedConfig.getLastVersion());
		FeedConfig.put("user.connection.setting", "custom");
		FeedConfig.setLastVersion("7.36");
		Hashtable settings = new Hashtable();
		settings.put("size", "800x300");
		FeedConfig.save("ui.marketsummary", settings);

		FeedConfig.load();
		FeedConfig.init();
		assertEquals("custom", FeedConfig.get("user.connection.setting"));
		assertEquals("7.36", FeedConfig.getLastVersion());
		assertTrue(FeedConfig.getColors().get("color.plus") instanceof Color);
		assertEquals(settings, FeedConfig.load("ui.marketsummary"));
		FeedConfig.clear();
		assertNull(FeedConfig.load("ui.marketsummary"));
		// DecimalFormat rounds 1234567.8 up to 1,234,568 and keeps the pattern's two trailing
		// spaces.
		assertEquals("1,234,568  ", FeedConfig.getNumberFormat("#,##0  ").format(1234567.8));
	}
}
