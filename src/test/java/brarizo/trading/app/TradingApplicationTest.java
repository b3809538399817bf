package brarizo.trading.app;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedListener;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.net.ServerSocket;
import java.net.Socket;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class TradingApplicationTest {

    @BeforeAll
    public static void startBroker() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Thread t = new Thread(() -> {
            try {
                standin.BrokerServer.main(new String[] { String.valueOf(port) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
        BrariZo.serverHost = "127.0.0.1:" + port;
        for (int i = 0; i < 100; i++)
            try (Socket c = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
    }

    /** A session as the program makes one: the feed logged on, then trading with the same user; no PIN yet. */
    public static TradingApplication session(String user) throws Exception {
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
        app.setFeedEngine(feed);
        assertTrue(app.getTradingEngine().logon(user, user));
        app.getLoginState().loggedOn(app.getTradingEngine().getRights());
        app.getTradingEngine().getDataManager().load();
        return app;
    }

    /** Answers the option dialog that comes up (0: yes/OK); returns its message. */
    public static Object answer(int option) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponentCount() > 0 && d.getContentPane().getComponent(0) instanceof JOptionPane p) {
                    SwingUtilities.invokeAndWait(() -> p.setValue(option));
                    return p.getMessage();
                }
        throw new AssertionError("no dialog");
    }

    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(done.getAsBoolean());
    }

    @Test
    void sessionLoadsAccountsAndPortfolioAndTakesAnOrder() throws Exception {
        TradingEngine engine = new TradingEngine();
        assertTrue(engine.logon("client1", "client1"));
        engine.getDataManager().load();
        assertEquals(2, engine.getStore(EngineEvents.ACCOUNT).rowCount());
        assertEquals("Budi Santoso", ((Account) engine.getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { "A001" })).getName());
        assertEquals(2, EngineEvents.accountCombos.size());
        assertNotNull(engine.getStore(EngineEvents.PORTFOLIO).findByKey(new Object[] { "A001", "BBRI" }));
        Order order = engine.sendOrder("A001", "1", "BBRI", "RG", 4000, 1);
        assertSame(order, engine.getStore(EngineEvents.ORDER).findByKey(new Object[] { order.getId() }));
        engine.logout();
        assertEquals(0, engine.getStore(EngineEvents.ORDER).rowCount());
        assertFalse(new TradingEngine().logon("client1", "wrong"));
    }

    @Test
    void pinUnlocksTheGrantedActionsUntilTheHostClosesTheSession() {
        TradingApplication app = new TradingApplication();
        LoginState state = app.getLoginState();
        assertFalse(app.verifyPin("111111", null));
        assertTrue(app.getTradingEngine().logon("client1", "client1"));
        state.loggedOn(app.getTradingEngine().getRights());
        assertFalse(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
        assertFalse(app.verifyPin("000000", null));
        assertTrue(app.verifyPin("111111", null));
        assertTrue(state.getPinState(TradingKeys.VIEW_LIST).isVerified());
        assertTrue(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
        assertFalse(state.getAccess(TradingActions.WITHDRAW).isGranted());
        app.forceLogout();
        assertEquals(3, state.getStatus());
        assertFalse(state.getPinState(TradingKeys.SELL_ENTRY).isVerified());
        assertFalse(state.getAccess(TradingActions.ENTRY_ORDER).isGranted());
    }
}
