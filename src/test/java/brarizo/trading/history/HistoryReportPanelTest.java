package brarizo.trading.history;

import static brarizo.trading.app.TradingApplicationTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.trading.app.TradingApplication;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Date;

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
        HistoryReportPanel panel = (HistoryReportPanel) app.getUI().show("ui.client.tradingreporting");
        panel.clientCombo.getTextField().setText("ZZZ");
        SwingUtilities.invokeLater(panel.showButton::doClick);
        assertEquals("please enter valid Client", answer(0));
        assertTrue(panel.showButton.isEnabled());

        panel.clientCombo.getTextField().setText("A001");
        panel.dateField.getFormattedTextField().setValue(new Date());
        SwingUtilities.invokeAndWait(panel.showButton::doClick);
        await(panel.showButton::isEnabled);
        String text = panel.pdfController.getDocument().getPageText(0).toString().replace(" ", "");
        // the note names the client, the user (its name in the URL) and the day's trade
        assertTrue(text.contains("A001BudiSantoso") && text.contains("Printedfor:client1") && text.contains("T0005") && text.contains("TLKM"), text);
    }
}
