package brarizo.trading.ui;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;
import brarizo.trading.model.MoneyTransRow;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MoneyTransPanelTest {

    String ids(MoneyTransPanel panel) {
        String ids = "";
        for (int i = 0; i < panel.table.getTable().getRowCount(); i++)
            ids += ((MoneyTransRow) panel.table.getRowAt(i)).getRealPojoData().getCmyid() + " ";
        return ids.trim();
    }

    @Test
    void listsTheNewRequestsOfTheWeekThenTheTypedAccountOnly() throws Exception {
        TradingApplicationTest.startBroker();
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
