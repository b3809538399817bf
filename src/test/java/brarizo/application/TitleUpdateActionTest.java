/*
 * Builds the main window against a running broker and logs the feed on as client1. It then runs
 * one title update directly and checks the title's parts in order: greeting, app name, a server,
 * an hh:mm:ss IDX clock and the connection state. The test is skipped on headless machines.
 */
package brarizo.application;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedListener;
import brarizo.trading.app.TradingApplicationTest;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class TitleUpdateActionTest {

    @Test
    void titleShowsUserAppServerClockAndConnectionState() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        TradingApplicationTest.startBroker();
        UIMasterDocking master = new UIMasterDocking("testing", "apps");
        master.app = new FeedApplication();
        // The listener is a proxy that answers every call with null, so feed events are ignored.
        master.app.getFeed().setListener((FeedListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { FeedListener.class }, (proxy, method, args) -> null));
        master.app.getFeed().logon("client1", "client1");
        // Waits at most 100 × 100 ms, or ten seconds, for a session.
        for (int i = 0; i < 100 && master.app.getFeed().getSession() == null; i++) Thread.sleep(100);
        master.setProperty("feed_disconnect", null);

        new TitleUpdateAction(master).actionPerformed(null);

        assertTrue(master.getTitle().matches("Welcome, client1 \\[ testing \\] \\[ \\S+ \\] "
                + "\\[ IDX Time : \\d\\d:\\d\\d:\\d\\d \\] \\[ Disconnected \\]"), master.getTitle());
        master.app.getFeed().logout();
        master.dispose();
    }
}
