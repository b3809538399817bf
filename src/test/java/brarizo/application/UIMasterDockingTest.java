/*
 * End-to-end tests of the main docking window against a test broker. Shared helpers run code on
 * the event thread and wait for it, poll a condition, log on through the form, click Trading menu
 * items and search a component tree for a selected combo entry. One test follows the Trading menu
 * through logon, PIN, a host logout and logout; the other feeds index records to the header.
 */
package brarizo.application;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.BaseUIManager;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.model.Indices;
import brarizo.trading.app.TradingActions;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class UIMasterDockingTest {

    /** Stored settings go to a fresh folder. */
    public static void useTempConfig() throws Exception {
        // Points FeedConfig's private static dir at a new temp folder ending in "/", so stored
        // settings land in a throwaway place.
        Field dir = FeedConfig.class.getDeclaredField("dir");
        dir.setAccessible(true);
        dir.set(null, Files.createTempDirectory("cfg") + "/");
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        // The task runs later on the event thread, and get blocks until it has run, returning its
        // result or throwing its failure wrapped in ExecutionException. Called from the event
        // thread itself, this would wait forever.
        FutureTask<T> f = new FutureTask<>(task);
        SwingUtilities.invokeLater(f);
        return f.get();
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Polls every 100 ms for up to 150 tries, about 15 seconds, then asserts, so a condition
        // that never comes true fails the test.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /** Logs client1 on through the logon form, until the main window greets the user. */
    public static void logon(FeedApplication feed, String user) throws Exception {
        onEdt(() -> {
            // Every text field in the grid receives the user name, and the last button met in the
            // grid is the one clicked.
            AbstractButton button = null;
            // the fields' grid, above the status line
            for (Component c : ((Container) feed.getUI().show("ui.logon").rootPanel.getComponent(0)).getComponents())
                if (c instanceof JTextField) ((JTextField) c).setText(user);
                else if (c instanceof AbstractButton) button = (AbstractButton) c;
            button.doClick();
            return null;
        });
        await(() -> feed.getMainFrame().getTitle().startsWith("Welcome, " + user));
    }

    /** Clicks the Trading menu item; the form id of ui it opened (closed again). */
    static BaseReportFrame opens(UIMasterDocking master, String item, BaseUIManager ui, String id) throws Exception {
        return onEdt(() -> {
            // Clicks every item with this text in menu 2; the form must then be open. It is closed
            // before returning, so the next click starts fresh, and returning it lets callers read
            // its params.
            for (Component c : master.getJMenuBar().getMenu(2).getMenuComponents())
                if (((AbstractButton) c).getText().equals(item)) ((AbstractButton) c).doClick();
            BaseReportFrame form = ui.getComponent(id);
            assertTrue(form.isOpen(), item + " " + id);
            form.close();
            return form;
        });
    }

    static boolean selects(Container c, Object item) {
        // Searches the tree depth-first and returns true as soon as any combo box, at any depth,
        // has the item selected.
        for (Component k : c.getComponents())
            if (k instanceof JComboBox && item.equals(((JComboBox) k).getSelectedItem()) || selects((Container) k, item)) return true;
        return false;
    }

    @Test
    void tradingActionsAndWindowFollowTheLogonState() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        useTempConfig();
        BrariZo main = new BrariZo();
        onEdt(() -> { main.initialize(new String[0]); return null; });
        TradingApplicationTest.startBroker();
        FeedApplication feed = (FeedApplication) main.getAppManager().getMainContext();
        TradingApplication trading = feed.getTradingSession();
        UIMasterDocking master = (UIMasterDocking) feed.getMainFrame();
        assertTrue(feed.getUI().getComponent("ui.client.disclamer").isOpen());

        // Before logon, Buy leads to the logon form.
        opens(master, "Buy", feed.getUI(), "ui.logon");
        logon(feed, "client1");
        assertTrue(master.getJMenuBar().getMenu(2).isEnabled());
        await(() -> !master.lastPriceLabel.getText().equals("-"));

        // logged in, PIN not yet given
        assertEquals(TradingActions.ENTRY_ORDER, opens(master, "Buy", trading.getUI(), "ui.pin").params.get("ACTION"));
        assertEquals("SELL", opens(master, "Sell", trading.getUI(), "ui.pin").params.get("TYPE"));
        opens(master, "Order List", trading.getUI(), "ui.pin");
        // Once the PIN is verified, Buy and Sell open the order entry with their side selected,
        // and Order List opens the order list.
        assertTrue(trading.verifyPin("111111", null));
        assertTrue(selects(opens(master, "Sell", trading.getUI(), "ui.trading.entryorder").rootPanel, "SELL"));
        assertTrue(selects(opens(master, "Buy", trading.getUI(), "ui.trading.entryorder").rootPanel, "BUY"));
        opens(master, "Order List", trading.getUI(), "ui.trading.order");
        // closed by the host
        trading.forceLogout();
        // After the host closes the session, Buy and Sell open the reconnect status, while Order
        // List falls back to the logon form.
        opens(master, "Buy", trading.getUI(), "ui.reconnect.status");
        opens(master, "Sell", trading.getUI(), "ui.reconnect.status");
        opens(master, "Order List", feed.getUI(), "ui.logon");

        onEdt(() -> { feed.logout(); return null; });
        // After logout the title is only the app name, the last price reads "-" and the Trading
        // menu is disabled.
        assertEquals("testing", master.getTitle());
        assertEquals("-", master.lastPriceLabel.getText());
        assertFalse(master.getJMenuBar().getMenu(2).isEnabled());
        master.dispose();
    }

    @Test
    void headerShowsCompositeWithoutSignAndColouredBySign() {
        assumeFalse(GraphicsEnvironment.isHeadless());
        FeedConfig.init();
        UIMasterDocking master = new UIMasterDocking("testing", "apps");
        // Each pair is the change and percent appended to a composite record, together with the
        // colour key that its sign should pick.
        String[][] cases = { { "0|0", "color.zero" }, { "12|0.17", "color.plus" }, { "-49.5|-0.68", "color.minus" } };
        for (String[] c : cases) {
            new TickerHeaderUpdater(master, new Indices("D|IDX|1|COMPOSITE|090000|7250|7255|7268|7241|7200.5|" + c[0])).run();
            assertEquals(FeedConfig.getColor(c[1]).brighter(), master.changeLabel.getForeground());
        }
        // These assertions check the last case: 7200.5 formats as 7,200.50, and -49.5 with -0.68
        // shows without the minus as 49.50 and (0.68%) in padded text.
        assertEquals("7,200.50", master.lastPriceLabel.getText());
        assertEquals("    7,200.50  49.50  (0.68%)    ", master.changeLabel.getText());
        master.dispose();
    }
}
