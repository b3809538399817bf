/*
 * Checks two feed-model table renderers on a one-row JTable; no display is needed.
 */
package brarizo.feed.model;

import static org.junit.jupiter.api.Assertions.*;

import com.brarizo.ux.feed.model.FeedItem;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class CellRendererTest {

	@Test
	void marketCellsAreAlignedByTheirOwnColumn() {
		JTable table = new JTable(new Object[][] { { "RG", "1,000" } }, new Object[] { "Market", "Value" });
		MarketCellRenderer r = new MarketCellRenderer();
		// The same renderer instance gives right alignment for column 1 and left alignment for
		// column 0, so the alignment is decided on each call.
		assertEquals(SwingConstants.RIGHT, ((JLabel) r.getTableCellRendererComponent(table, "1,000", false, false, 0, 1)).getHorizontalAlignment());
		assertEquals(SwingConstants.LEFT, ((JLabel) r.getTableCellRendererComponent(table, "RG", false, false, 0, 0)).getHorizontalAlignment());
	}

	@Test
	void aStatusCellWithoutAFeedItemShowsNoTextOfTheCellBefore() {
		JTable table = new JTable(new Object[][] { { null, null } }, new Object[] { "Stock", "Note" });
		StatusCellRenderer r = new StatusCellRenderer();
		// The renderer is reused across cells. A FeedItem is rendered first, so rendering the null
		// cell next shows whether its text is reset.
		r.getTableCellRendererComponent(table, new FeedItem("BBRI", new OrderSource("D|OQ|1|hijau|3")), false, false, 0, 0);
		assertEquals("", ((JLabel) r.getTableCellRendererComponent(table, null, false, false, 0, 1)).getText());
	}
}
