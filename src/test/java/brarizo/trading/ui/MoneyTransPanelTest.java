/*
 * Drives the withdrawal request list. One test builds the panel by hand against a started broker
 * and checks the week's new requests and the typed-account filter. The others open it in a branch
 * user's session to acknowledge, cancel and enter requests, and to see a failed acknowledgement
 * reported. Modal dialogs are answered through answer(0) while the click runs later on the event
 * thread.
 */
package brarizo.trading.ui;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.application.BrariZo;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;
import brarizo.trading.app.TradingForms;
import brarizo.trading.model.MoneyTransRow;

import java.awt.GraphicsEnvironment;
import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static brarizo.trading.app.TradingApplicationTest.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class MoneyTransPanelTest {

    /**
     * Lists the cmyid of each table row in view order, separated by spaces, so a whole list
     * compares as one string; an empty table gives an empty string.
     */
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
        // Without show, the panel is built and opened by hand: buildContent first, then onOpen.
        panel.buildContent();
        panel.onOpen();
        assertFalse(panel.ackButton.isEnabled());
        // The search button comes back enabled once loading is done, and only then is the list
        // read.
        await(() -> panel.searchButton.isEnabled());
        assertEquals("W0002 W0003", ids(panel));
        MoneyTransRow row = (MoneyTransRow) panel.table.getRowAt(0);
        assertEquals("B001", row.getRealPojoData().getCacid().getTradingid());
        assertEquals(25000000.0, row.getRealPojoData().getCmyvalue());

        panel.accountCombo.getTextField().setText("a002");
        // The listener is called directly with no event, as leaving the field would; the
        // lower-case a002 still keeps only A002's request, W0003.
        new AccountComboFocusListener(panel).focusLost(null);
        assertEquals("W0003", ids(panel));
        panel.accountCombo.getTextField().setText("All");
        new AccountComboFocusListener(panel).focusLost(null);
        assertEquals("W0002 W0003", ids(panel));
    }

    @Test
    void branchAcknowledgesAndCancelsRequestsAndEntersANewOne() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "answers dialogs: needs a display");
        TradingApplication app = session("branch1");
        MoneyTransPanel panel = (MoneyTransPanel) app.getUI().show(TradingForms.WITHDRAW);
        await(() -> ids(panel).equals("W0002 W0003"));
        panel.table.getTable().setRowSelectionInterval(0, 0);
        // This uses invokeLater, not invokeAndWait, because the click opens a modal dialog;
        // answer(0) closes it from this thread and returns its message.
        SwingUtilities.invokeLater(panel.ackButton::doClick);
        assertTrue(answer(0).toString().startsWith("Trading ID : B001\n"));
        await(() -> ids(panel).equals("W0003") && panel.ackButton.isEnabled());
        panel.table.getTable().setRowSelectionInterval(0, 0);
        SwingUtilities.invokeLater(panel.deleteButton::doClick);
        answer(0);
        await(() -> ids(panel).isEmpty());

        // The withdraw button's listener opens the entry form. The grouped value 1,500,000 is
        // saved as 1500000.0, and column 9 names the user who entered it.
        new CashWithdrawActionListener(panel).actionPerformed(null);
        UIWithdrawEntry entry = (UIWithdrawEntry) app.getUI().getComponent(TradingForms.WITHDRAW_ENTRY);
        entry.accountCombo.getTextField().setText("a002");
        entry.valueField.setText("1,500,000");
        SwingUtilities.invokeLater(entry::save);
        assertEquals("data save successfully", answer(0));
        panel.searchButton.doClick();
        await(() -> panel.table.getTable().getRowCount() == 1);
        MoneyTransRow row = (MoneyTransRow) panel.table.getRowAt(0);
        assertEquals("A002 1500000.0 branch1", row.getRealPojoData().getCacid().getTradingid() + " " + row.getRealPojoData().getCmyvalue() + " " + row.getData(9));
    }

    @Test
    void anAcknowledgementThatCannotReachTheHostTellsTheUser() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "answers dialogs: needs a display");
        TradingApplication app = session("branch1");
        MoneyTransPanel panel = (MoneyTransPanel) app.getUI().show(TradingForms.WITHDRAW);
        await(() -> !ids(panel).isEmpty());
        panel.table.getTable().setRowSelectionInterval(0, 0);
        String host = BrariZo.serverHost;
        // Binding port 0 takes a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so the acknowledgement's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            BrariZo.serverHost = "127.0.0.1:" + closed.getLocalPort();
        }
        try {
            SwingUtilities.invokeLater(panel.ackButton::doClick);
            // The first dialog is answered, then the error dialog follows, and its message names
            // the refused connection.
            answer(0);
            assertTrue(answer(0).toString().contains("Connection refused"));
        } finally {
            BrariZo.serverHost = host;
        }
    }
}
