/*
 * Checks the simple portfolio form in a client session. It covers the first account's holdings and
 * limit, its total asset after account update lines, the PDF print of its holdings, the figures of
 * another chosen account, and the row a right press selects for the popup. Loading runs on
 * refreshThread, so each test joins that thread and then flushes the event queue before reading
 * the form.
 */
package brarizo.trading.ui;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;
import brarizo.trading.app.TradingForms;
import brarizo.trading.core.TradingEvent;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.model.Account;
import brarizo.trading.model.Portfolio;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.icepdf.core.pobjects.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimplePortfolioPanelTest {

    @Test
    void showsTheFirstAccountFollowsItsUpdatesAndPrintsItsHoldings(@TempDir File dir) throws Exception {
        TradingApplication app = TradingApplicationTest.session("client1");
        SimplePortfolioPanel panel = (SimplePortfolioPanel) app.getUI().show(TradingForms.PORTFOLIO);
        panel.refreshThread.join();
        // Two empty invokeAndWait calls let the event thread finish what the refresh queued,
        // including anything that work queued in turn.
        SwingUtilities.invokeAndWait(() -> {});
        SwingUtilities.invokeAndWait(() -> {});
        TreeSet stocks = new TreeSet();
        // A TreeSet sorts the stock codes, so the check does not depend on the table's row order.
        for (Object row : panel.portfolioTable.getRows()) stocks.add(((Portfolio) row).getStock());
        assertEquals("[ANTM, BBRI, TLKM]", stocks.toString());
        // cash 250,000,000 less the open buy (45,000,000) and the acknowledged withdrawal (10,000,000)
        assertEquals("195,000,000", panel.availableLimitValue.getText());

        // account update lines: cash (7) plus holdings at last (14) make the total asset; other accounts are ignored
        for (String line : new String[] { "a001|C1|S1|0|0|0|1000|2000|0|500|0|0|0|0|3000|0", "A002|C2|S2|0|0|0|1|1|0|1|0|0|0|0|1|0" })
            app.getTradingEngine().getEventDispatcher().dispatch(new TradingEvent("ACCOUNT", Map.of(TradingEventDispatcher.DATA, line)));
        SwingUtilities.invokeAndWait(() -> {});
        // The total is 2,000 cash + 3,000 holdings from the lower-case a001 line; the A002 line
        // leaves it unchanged.
        assertEquals("5,000", panel.totalAssetValue.getText());

        // The chooser is replaced so the save dialog returns at once with file pf in the temporary
        // folder; the print writes pf.pdf, adding the extension.
        panel.pdfFileChooser = new JFileChooser() {
            public int showSaveDialog(Component parent) {
                setSelectedFile(new File(dir, "pf"));
                return APPROVE_OPTION;
            }
        };
        new SimplePortfolioPrintAction(panel).actionPerformed(null);
        // The PDF is read back with ICEpdf and its spaces removed, so the checks do not depend on
        // how the words were spaced.
        Document pdf = new Document();
        pdf.setFile(new File(dir, "pf.pdf").getPath());
        String text = pdf.getPageText(0).toString().replace(" ", "");
        // the user and account, the column headings, each holding at its stock value (average price times shares)
        assertTrue(text.contains("CLIENT1-A001StockAvgPriceLastLotQtyStockValueValueLastP/LBBRI4,320") && text.contains("216,000,000") && text.contains("49,500,000"), text);
    }

    @Test
    void showsTheFiguresAndNameOfTheAccountChosen() throws Exception {
        TradingApplication app = TradingApplicationTest.session("client1");
        SimplePortfolioPanel panel = (SimplePortfolioPanel) app.getUI().show(TradingForms.PORTFOLIO);
        panel.refreshThread.join();
        // Choosing A002 starts a new refresh, so refreshThread is joined again and the queue is
        // flushed twice before reading.
        SwingUtilities.invokeAndWait(() -> panel.accountCombo.setSelectedItem("A002"));
        panel.refreshThread.join();
        SwingUtilities.invokeAndWait(() -> {});
        SwingUtilities.invokeAndWait(() -> {});
        Account a002 = (Account) app.getTradingEngine().getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { "A002" });
        // as the update line gives them: cash 80,000,000 under Market Value, the total adds the holdings at last
        assertEquals("Budi Santoso (Margin) 80,000,000", panel.filterCombo.getValue() + " " + panel.marketValue.getText());
        // Trading limit, market value RA and total asset are compared with A002's store values;
        // the total is the 80,000,000 cash plus the holdings' market value.
        assertEquals(panel.priceFormat.format(a002.getTradingLimit()) + " " + panel.priceFormat.format(a002.getMarketValueRA()) + " "
                + panel.priceFormat.format(80000000 + a002.getMarketValue()),
                panel.tradingLimitValue.getText() + " " + panel.marketValueRaValue.getText() + " " + panel.totalAssetValue.getText());
    }

    @Test
    void aRightPressSelectsTheRowUnderThePointerForThePopup() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "opens the popup: needs a display");
        TradingApplication app = TradingApplicationTest.session("client1");
        SimplePortfolioPanel panel = (SimplePortfolioPanel) app.getUI().show(TradingForms.PORTFOLIO);
        panel.refreshThread.join();
        JTable table = panel.portfolioTable.getTable();
        SwingUtilities.invokeAndWait(() -> {
            // the form in a window, as a page of the main window holds it; the first row chosen, the second pressed
            JDesktopPane page = new JDesktopPane();
            page.add(panel.getComponent());
            JFrame window = new JFrame();
            window.add(page);
            window.setSize(1200, 800);
            window.setVisible(true);
            // The first row is selected before the second is pressed, so the check shows that the
            // right press moves the selection.
            table.setRowSelectionInterval(0, 0);
            Rectangle second = table.getCellRect(1, 0, true);
            // This is a right-button press with the popup-trigger flag set, 5 pixels inside the
            // second row's first cell.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    second.x + 5, second.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        // the popup's Buy Order and Sell Order take the selected row
        assertTrue(panel.popupMenu.isVisible());
        // convertRowIndexToModel maps view row 1 to its model row, since the view's order may
        // differ from the model's.
        assertEquals(List.of(panel.portfolioTable.getRowAt(table.convertRowIndexToModel(1))), panel.getSelectedPortfolios());
    }
}
