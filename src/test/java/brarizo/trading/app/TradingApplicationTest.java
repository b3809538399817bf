/*
 * Tests the trading module against a broker server run in-process, and provides helpers the other
 * test classes call. startBroker launches the server and points BrariZo at it, session builds a
 * logged-on TradingApplication, answer replies to an option dialog, and await polls a condition.
 * The engine tests call TradingEngine directly. The last test drives the whole program on a
 * display through sign-out and a logon as another user.
 */
package brarizo.trading.app;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brarizo.ux.core.BaseReportFrame;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.application.UIMasterDockingTest;
import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedListener;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

import java.net.ServerSocket;
import java.net.Socket;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class TradingApplicationTest {

    @BeforeAll
    public static void startBroker() throws Exception {
        // Binding port 0 lets the system pick a free port; it is released at once and then given
        // to the server.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The server runs on a daemon thread, so it does not keep the JVM alive. Every call, from
        // @BeforeAll or from another test, starts another server on a new port.
        Thread t = new Thread(() -> {
            try {
                standin.BrokerServer.main(new String[] { String.valueOf(port) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
        // From here on, every logon goes to this server.
        BrariZo.serverHost = "127.0.0.1:" + port;
        // The method tries to connect up to 100 times, 100 ms apart, and returns as soon as one
        // connection opens.
        for (int i = 0; i < 100; i++)
            try (Socket c = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
    }

    /** A session as the program makes one: the feed logged on, then trading with the same user; no PIN yet. */
    public static TradingApplication session(String user) throws Exception {
        // The feed logs on first, and the latch waits up to 10 s for onLogonStatus. Trading then
        // logs on with the same user name, which also serves as the password.
        startBroker();
        FeedConfig.load();
        FeedConfig.init();
        FeedEngineImpl feed = new FeedEngineImpl();
        CountDownLatch on = new CountDownLatch(1);
        feed.setListener((FeedListener) Proxy.newProxyInstance(FeedListener.class.getClassLoader(), new Class[] { FeedListener.class }, (p, m, a) -> {
            if (m.getName().equals("onLogonStatus")) on.countDown();
            return null;
        }));
        feed.logon(user, user);
        assertTrue(on.await(10, TimeUnit.SECONDS));
        TradingApplication app = new TradingApplication();
        app.start(null);
        // The feed engine is handed over after start and before the trading logon.
        app.setFeedEngine(feed);
        assertTrue(app.getTradingEngine().logon(user, user));
        // loggedOn receives the rights the engine got at logon, and the account data is loaded
        // only after that.
        app.getLoginState().loggedOn(app.getTradingEngine().getRights());
        app.getTradingEngine().getDataManager().load();
        return app;
    }

    /** Answers the option dialog that comes up (0: yes/OK); returns its message. */
    public static Object answer(int option) throws Exception {
        // Every 100 ms, up to 100 times, it scans all windows for a showing JDialog whose first
        // content component is a JOptionPane.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponentCount() > 0 && d.getContentPane().getComponent(0) instanceof JOptionPane p) {
                    // setValue runs on the event thread and closes the option dialog with this
                    // value; the dialog's message is returned.
                    SwingUtilities.invokeAndWait(() -> p.setValue(option));
                    return p.getMessage();
                }
        throw new AssertionError("no dialog");
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Polls up to 100 times, 100 ms apart. An empty invokeAndWait then lets updates already
        // queued on the event thread run before the final check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(done.getAsBoolean());
    }

    @Test
    void sessionLoadsAccountsAndPortfolioAndTakesAnOrder() throws Exception {
        // A bare TradingEngine, with no application around it, runs against the server started in
        // @BeforeAll.
        TradingEngine engine = new TradingEngine();
        assertTrue(engine.logon("client1", "client1"));
        engine.getDataManager().load();
        // client1 has two accounts on this server.
        assertEquals(2, engine.getStore(EngineEvents.ACCOUNT).rowCount());
        assertEquals("Budi Santoso", ((Account) engine.getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { "A001" })).getName());
        assertEquals(2, EngineEvents.accountCombos.size());
        assertNotNull(engine.getStore(EngineEvents.PORTFOLIO).findByKey(new Object[] { "A001", "BBRI" }));
        // sendOrder returns the same order object the store holds under its id.
        Order order = engine.sendOrder("A001", "1", "BBRI", "RG", 4000, 1);
        assertSame(order, engine.getStore(EngineEvents.ORDER).findByKey(new Object[] { order.getId() }));
        engine.logout();
        // logout empties the order store.
        assertEquals(0, engine.getStore(EngineEvents.ORDER).rowCount());
        assertFalse(new TradingEngine().logon("client1", "wrong"));
    }

    @Test
    void pinUnlocksTheGrantedActionsUntilTheHostClosesTheSession() {
        TradingApplication app = new TradingApplication();
        LoginState state = app.getLoginState();
        // Before any logon, verifyPin fails even with the PIN accepted later.
        assertFalse(app.verifyPin("111111", null));
        assertTrue(app.getTradingEngine().logon("client1", "client1"));
        state.loggedOn(app.getTradingEngine().getRights());
        // The user is logged on but has no PIN yet, so order entry is not granted.
        assertFalse(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
        assertFalse(app.verifyPin("000000", null));
        // After the correct PIN, order entry is granted and withdraw is not.
        assertTrue(app.verifyPin("111111", null));
        assertTrue(state.getPinState(TradingKeys.VIEW_LIST).isVerified());
        assertTrue(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
        assertFalse(state.getAccess(TradingActions.WITHDRAW).isGranted());
        // forceLogout sets status 3 and drops both the verified PIN and the granted actions.
        app.forceLogout();
        assertEquals(3, state.getStatus());
        assertFalse(state.getPinState(TradingKeys.SELL_ENTRY).isVerified());
        assertFalse(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
    }

    @Test
    void aMatchReloadsTheAccountFiguresAndHoldings() throws Exception {
        TradingEngine engine = session("client1").getTradingEngine();
        Thread.sleep(1500); // past the poller's first round, which skips the events before the logon
        // After this order the test reads the server's own figures for A001 and waits until the
        // local stores equal them.
        engine.sendOrder("A001", "1", "BBRI", "RG", 6000, 5);
        JSONObject server = (JSONObject) ((JSONArray) engine.call("/api/accounts", "accid", "A001").get("records")).get(0);
        // The server's cashawal is a JSON number, converted to a double to be compared with the
        // stored account.
        await(() -> ((Account) engine.getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { "A001" })).getCashawal()
                .equals(((Number) server.get("cashawal")).doubleValue()));
        assertEquals(2, engine.getStore(EngineEvents.ACCOUNT).rowCount());
        Object lots = ((JSONObject) ((JSONArray) engine.call("/api/portfolio", "accid", "A001", "stock", "BBRI").get("records")).get(0)).get("totallot");
        // The portfolio row may be missing for a while, hence the null check before its total lots
        // are compared.
        await(() -> engine.getStore(EngineEvents.PORTFOLIO).findByKey(new Object[] { "A001", "BBRI" }) != null && ((Portfolio) engine
                .getStore(EngineEvents.PORTFOLIO).findByKey(new Object[] { "A001", "BBRI" })).getTotalLot().equals(((Number) lots).doubleValue()));
        engine.logout();
    }

    @Test
    void signOutEndsTheTradingSessionAndTheNextLogonStartsAFreshOne() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        UIMasterDockingTest.useTempConfig();
        BrariZo main = new BrariZo();
        SwingUtilities.invokeAndWait(() -> main.initialize(new String[0]));
        startBroker();
        FeedApplication feed = (FeedApplication) main.getAppManager().getMainContext();
        TradingApplication trading = feed.getTradingSession();
        TradingEngine engine = trading.getTradingEngine();
        UIMasterDockingTest.logon(feed, "client1");
        await(() -> engine.getStore(EngineEvents.PORTFOLIO).rowCount() > 0);
        // Portfolio is opened so that the test can show sign-out closes it.
        SwingUtilities.invokeAndWait(() -> trading.getUI().show(TradingForms.PORTFOLIO));

        // This uses invokeLater: the click brings up a modal confirmation, and that blocks the
        // event thread until answer replies to it.
        SwingUtilities.invokeLater(() -> ((UIMasterDocking) feed.getMainFrame()).getJMenuBar().getMenu(0).getItem(0).doClick());
        // Option 0 confirms, and the dialog's message must be Sign out?.
        assertEquals("Sign out?", answer(0));
        await(() -> feed.getUI().getComponent("ui.logon").isOpen());
        assertFalse(trading.getUI().getComponent(TradingForms.PORTFOLIO).isOpen());
        // Sign-out empties every trading store.
        for (String id : new String[] { EngineEvents.ACCOUNT, EngineEvents.PORTFOLIO, EngineEvents.ORDER, EngineEvents.TRADE })
            assertEquals(0, engine.getStore(id).rowCount(), id);
        // The thread named trading-events must have ended before the next logon.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("trading-events")));

        UIMasterDockingTest.logon(feed, "dealer1");
        // G05S is one of dealer1's accounts, so finding it shows the stores hold the new user's
        // data.
        await(() -> engine.getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { "G05S" }) != null);
        assertEquals("dealer1", engine.getUserId());
        assertEquals(0, trading.getLoginState().getStatus());

        // Portfolio, built for client1, lists dealer1's accounts when its Account list opens
        BaseReportFrame portfolio = UIMasterDockingTest.onEdt(() -> trading.getUI().show(TradingForms.PORTFOLIO));
        // The account combo box is found by its position in the form: root child 1, then its child
        // 0, then that container's child 1.
        JComboBox accounts = (JComboBox) ((Container) ((Container) portfolio.rootPanel.getComponent(1)).getComponent(0)).getComponent(1);
        assertEquals(List.of("A001", "A002", "B001", "G05S"), UIMasterDockingTest.onEdt(() -> {
            // Clearing the editor text and opening and closing the popup fill the list, which must
            // hold all four of dealer1's accounts.
            accounts.getEditor().setItem("");
            accounts.setPopupVisible(true);
            accounts.setPopupVisible(false);
            return IntStream.range(0, accounts.getItemCount()).mapToObj(accounts::getItemAt).toList();
        }));
    }
}
