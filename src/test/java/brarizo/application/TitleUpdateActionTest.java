package brarizo.application;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Test;

class TitleUpdateActionTest {

    @Test
    void titleShowsUserAppServerClockAndConnectionState() {
        assumeFalse(GraphicsEnvironment.isHeadless());
        UIMasterDocking master = new UIMasterDocking("testing", "apps");
        master.app = new FeedApplication();
        FeedConnectionSocket.serverName = " STANDIN-1 ";
        master.setProperty("userid", "client1");
        master.setProperty("feed_disconnect", null);

        new TitleUpdateAction(master).actionPerformed(null);

        assertTrue(master.getTitle().matches("Welcome, client1 \\[ testing \\] \\[ STANDIN-1 \\] "
                + "\\[ IDX Time : \\d\\d:\\d\\d:\\d\\d \\] \\[ Disconnected \\]"), master.getTitle());
        master.dispose();
    }
}
