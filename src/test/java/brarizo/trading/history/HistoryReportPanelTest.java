package brarizo.trading.history;

import static brarizo.trading.app.TradingApplicationTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.feed.core.FeedConfig;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.model.OrderDef;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HistoryReportPanelTest {

    @Test
    void showFetchesTheServersConfirmationOfTheClientAndDay() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "answers dialogs: needs a display");
        TradingApplication app = session("client1");
        // the folders the program's start leaves (data/temp) and its connection setting lives in
        new File("data/config").mkdirs();
        new File("data/temp").mkdirs();
        // the order table's layout as the user saved it, the client column widened
        Hashtable saved = new Hashtable(), orders = OrderDef.getTableHistoryDef();
        ((int[]) orders.get("width"))[5] = 320;
        saved.put("tableOrder", orders);
        FeedConfig.save("ui.client.tradingreporting", saved);
        HistoryReportPanel panel = (HistoryReportPanel) app.getUI().show("ui.client.tradingreporting");
        panel.clientCombo.getTextField().setText("ZZZ");
        SwingUtilities.invokeLater(panel.showButton::doClick);
        assertEquals("please enter valid Client", answer(0));
        assertTrue(panel.showButton.isEnabled());

        panel.clientCombo.getTextField().setText("A001");
        // no date: nothing to fetch, Show stays usable
        panel.dateField.getFormattedTextField().setValue(null);
        SwingUtilities.invokeAndWait(panel.showButton::doClick);
        assertTrue(panel.showButton.isEnabled());
        panel.dateField.getFormattedTextField().setValue(new Date());
        SwingUtilities.invokeAndWait(panel.showButton::doClick);
        await(panel.showButton::isEnabled);
        String text = panel.pdfController.getDocument().getPageText(0).toString().replace(" ", "");
        // the note names the client, the user (its name in the URL) and the day's trade
        assertTrue(text.contains("A001BudiSantoso") && text.contains("Printedfor:client1") && text.contains("T0005") && text.contains("TLKM"), text);
        SwingUtilities.invokeAndWait(panel::close);
        assertEquals(320, ((int[]) ((Hashtable) ((Hashtable) FeedConfig.load("ui.client.tradingreporting")).get("tableOrder")).get("width"))[5]);
        FeedConfig.remove("ui.client.tradingreporting");
    }
}
