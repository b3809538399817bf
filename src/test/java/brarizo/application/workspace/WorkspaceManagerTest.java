/*
 * Drives the workspace pages of the main docking window through full program starts. start wires
 * the feed and trading modules onto a new UIMasterDocking; firstStart adds a temporary config, the
 * broker and a logon; restart saves UI and page settings, signs out, disposes the window and
 * starts again on the same config. pages reduces the window to a sorted map from title to frame
 * names, so each test compares whole layouts with one assertEquals. Every test needs a display and
 * is skipped when headless.
 */
package brarizo.application.workspace;

import static brarizo.application.UIMasterDockingTest.onEdt;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brarizo.vollux.framework.jide.DesktopPage;
import com.jidesoft.swing.JideTabbedPane;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.application.UIMasterDockingTest;
import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class WorkspaceManagerTest {

    /** A start: the modules joined as BrariZo.initialize joins them, on a new main window. */
    static FeedApplication start() {
        // Config is loaded and initialised before any UI object is built, so the new window reads
        // the settings left by an earlier start or restart.
        FeedConfig.load();
        FeedConfig.init();
        UIMasterDocking master = new UIMasterDocking("testing", "apps");
        // The instance initializer sets masterDocking while the anonymous BrariZo is being
        // constructed, which is before getAppManager is called on it below.
        BrariZo main = new BrariZo() {
            {
                masterDocking = master;
            }
        };
        FeedApplication feed = new FeedApplication();
        TradingApplication trading = new TradingApplication();
        // Each module is handed the other's manager, frame manager, feed engine or session, in
        // both directions, before either of them is started.
        feed.setManager(main.getAppManager());
        trading.setManager(main.getAppManager());
        feed.setTradingFrameManager(trading.getFrameManager());
        trading.setFeedEngine(feed.getFeed());
        feed.setTradingSession(trading);
        trading.setFeedApplication(feed);
        master.app = feed;
        trading.getFrameManager().setDocking(master);
        // Trading starts before feed, and the window is shown only after both have started.
        trading.start(null);
        feed.start(null);
        master.setVisible(true);
        return feed;
    }

    /** The workspace pages of the main window: title to the names of the frames each holds. */
    static Map<String, String> pages(FeedApplication feed) {
        // TreeMap sorts both the titles and the item names, so each value reads like
        // "[ui.trading.order, ui.trading.trade]" whatever order a page holds its frames in.
        Map<String, String> pages = new TreeMap<>();
        for (DesktopPage p : ((UIMasterDocking) feed.getMainFrame()).getPages())
            pages.put(p.getTitle(), new TreeMap<>(p.items).keySet().toString());
        return pages;
    }

    /** A start on fresh settings, logged on. */
    static FeedApplication firstStart() throws Exception {
        // The temporary config comes first so that nothing from an earlier run reaches this start,
        // and the broker must be listening before the logon.
        UIMasterDockingTest.useTempConfig();
        TradingApplicationTest.startBroker();
        FeedApplication feed = onEdt(WorkspaceManagerTest::start);
        UIMasterDockingTest.logon(feed, "client1");
        return feed;
    }

    /** Saved as UIMasterDocking.exit saves, signed out, then started and logged on again. */
    static FeedApplication restart(FeedApplication feed) throws Exception {
        onEdt(() -> {
            // These are the same steps as an exit. UI state and each page's settings are written
            // before logout and dispose, so the next start finds them.
            feed.getUIManager().saveState();
            for (DesktopPage p : feed.getMainFrame().getPages())
                p.saveSettings();
            feed.logout();
            feed.getMainFrame().dispose();
            return null;
        });
        FeedApplication next = onEdt(WorkspaceManagerTest::start);
        UIMasterDockingTest.logon(next, "client1");
        return next;
    }

    @Test
    void layoutsOpenNewWorkspacesThatComeBackAtTheNextStart() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        FeedApplication feed = firstStart();
        // Opening the workspace.2 layout and then the workspace.1 layout creates both pages; their
        // expected frames are listed in laidOut.
        onEdt(() -> feed.getUI().show("ui.multi.desktop.default.workspace.2"));
        onEdt(() -> feed.getUI().show("ui.multi.desktop.default.workspace.1"));
        Map<String, String> laidOut = Map.of("Desktop", "[]", "Workspace 1", "[ui.trading.order, ui.trading.trade]",
                "Workspace 2", "[ui.best.quote, ui.best.quote_2, ui.livetrade, ui.selected.quote]");
        assertEquals(laidOut, pages(feed));
        // The trade list's bounds are taken before the restart, so the test checks that position
        // and size come back as well as page membership.
        Rectangle tradeList = feed.getTradingSession().getUI().getComponent("ui.trading.trade").getComponent().getBounds();
        FeedApplication next = restart(feed);
        assertEquals(laidOut, pages(next));
        assertEquals(tradeList, next.getTradingSession().getUI().getComponent("ui.trading.trade").getComponent().getBounds());
        // With Workspaces 1 and 2 restored, a plain request for a new workspace gets the next
        // number, 3.
        onEdt(() -> next.getUI().show("ui.multi.desktop.workspace"));
        assertEquals("Workspace 3", next.getMainFrame().getSelectedPage().getTitle());
    }

    @Test
    void aClosedWorkspaceIsDroppedWithItsSettings() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        FeedApplication feed = firstStart();
        // Two new pages are created, Workspace 1 and Workspace 2. The second stays selected, so it
        // is the page the close action below acts on.
        onEdt(() -> feed.getUI().show("ui.multi.desktop.workspace"));
        onEdt(() -> feed.getUI().show("ui.multi.desktop.workspace"));
        // the tab's close button on Workspace 2
        onEdt(() -> {
            JideTabbedPane tabs = feed.getMainFrame().getTabbedPane();
            tabs.getCloseAction().actionPerformed(new ActionEvent(tabs.getSelectedComponent(), 0, "close"));
            return null;
        });
        FeedApplication next = restart(feed);
        // After the restart only Desktop and Workspace 1 remain, and the closed page's saved
        // settings are gone from the config.
        assertEquals(Map.of("Desktop", "[]", "Workspace 1", "[]"), pages(next));
        assertNull(FeedConfig.load("ui.multi.desktop.workspace_2"));
    }

    @Test
    void aNewPageAskedForWithoutANumberTakesTheCounters() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        FeedApplication feed = firstStart();
        // onNewPage gets an empty map with no page number in it, and must still produce Workspace
        // 1.
        onEdt(() -> {
            ((WorkspaceManager) feed.getUI().findForm("ui.multi.desktop.workspace")).onNewPage(new HashMap());
            return null;
        });
        assertEquals(Map.of("Desktop", "[]", "Workspace 1", "[]"), pages(feed));
    }
}
