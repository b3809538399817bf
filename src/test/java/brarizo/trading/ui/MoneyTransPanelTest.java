package brarizo.trading.ui;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.application.BrariZo;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.MoneyTransRow;

import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MoneyTransPanelTest {

    /** The stand-in broker on a free port, which BrariZo's connection then points at. */
    static void startBroker() throws Exception {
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

    String ids(MoneyTransPanel panel) {
        String ids = "";
        for (int i = 0; i < panel.table.getTable().getRowCount(); i++)
            ids += ((MoneyTransRow) panel.table.getRowAt(i)).getRealPojoData().getCmyid() + " ";
        return ids.trim();
    }

    @Test
    void listsTheNewRequestsOfTheWeekThenTheTypedAccountOnly() throws Exception {
        startBroker();
        TradingApplication app = new TradingApplication();
        assertTrue(app.getTradingEngine().logon("dealer1", "dealer1"));
        MoneyTransPanel panel = new MoneyTransPanel("trading");
        panel.attach(app);
        panel.buildContent();
        assertFalse(panel.ackButton.isEnabled());

        new MoneyTransLoader(panel).run();
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals("W0002 W0003", ids(panel));
        MoneyTransRow row = (MoneyTransRow) panel.table.getRowAt(0);
        assertEquals("B001", row.getRealPojoData().getCacid().getTradingid());
        assertEquals(25000000.0, row.getRealPojoData().getCmyvalue());

        panel.accountCombo.getTextField().setText("a002");
        new AccountComboFocusListener(panel).focusLost(null);
        assertEquals("W0003", ids(panel));
        panel.accountCombo.getTextField().setText("All");
        new AccountComboFocusListener(panel).focusLost(null);
        assertEquals("W0002 W0003", ids(panel));
    }
}
