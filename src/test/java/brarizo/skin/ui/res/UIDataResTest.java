/*
 * Registers value ranges in the UIDataRes singleton under test keys and reads back the value whose
 * range holds a given screen size. The instance is shared, so each test uses its own key.
 */
package brarizo.skin.ui.res;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class UIDataResTest {

    @Test
    void looksUpTheRangeHoldingTheScreenSize() {
        UIDataRes res = UIDataRes.getInstance();
        res.updateDataRes("test.font.size", new RangRes(0, 2000, 12));
        res.updateDataRes("test.font.size", new RangRes(2000, 3000, 14));
        // 1920 lies in the range 0 to 2000 and gets 12.
        assertEquals(12, res.getValue("test.font.size", 1920));
        // neighbouring ranges share an endpoint: it belongs to the upper one
        assertEquals(14, res.getValue("test.font.size", 2000));
        // 3000 is the upper end of the last range and falls outside it, so no value is found.
        assertNull(res.getValue("test.font.size", 3000));
    }

    @Test
    void firstRegisteredRangeWinsWhereRangesOverlap() {
        UIDataRes res = UIDataRes.getInstance();
        res.updateDataRes("test.icon.size", new RangRes(0, 1600, new Dimension(107, 25)));
        res.updateDataRes("test.icon.size", new RangRes(300, 4000, new Dimension(135, 40)));
        // 1280 lies in both ranges and the first one registered gives 107x25; 3500 lies only in
        // the second range.
        assertEquals(new Dimension(107, 25), res.getValue("test.icon.size", 1280));
        assertEquals(new Dimension(135, 40), res.getValue("test.icon.size", 3500));
    }
}
