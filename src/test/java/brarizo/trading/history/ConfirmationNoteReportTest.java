/*
 * Checks the confirmation note report in two ways. buildRows and buildAverageRows are fed trades
 * put straight into the engine's stores, and their fee fields are compared with worked figures. In
 * a display session, the viewer's filled JasperReports print is read back to check which template
 * was chosen and what text it shows. The row test sets attach, paramStore and table before calling
 * buildRows, and the filters it changes on paramStore narrow the next result.
 */
package brarizo.trading.history;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brarizo.ux.ui.TablePanel;

import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.ui.ReportParamStore;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.jupiter.api.Test;

class ConfirmationNoteReportTest {

    /**
     * Swaps every single quote for a double quote before parsing, so the JSON can be written
     * inside Java strings without escapes; a value that itself holds a single quote is changed as
     * well.
     */
    static JSONObject json(String text) {
        return (JSONObject) JSONValue.parse(text.replace('\'', '"'));
    }

    /**
     * Adds one trade for account A001, with order id "O" plus the trade number. As the rows below
     * read them, bos is "1" for a buy, "2" for a sell and "M" for a margin buy, and a lot is 100
     * shares, as the checked values work out.
     */
    static void trade(TradingEngine engine, String no, String bos, String stock, double price, double lot) {
        engine.getStore(EngineEvents.TRADE).addRow(new Order(json("{'tradeno':'" + no + "','orderid':'O" + no + "','tradingid':'A001','clientname':'Budi','bos':'"
                + bos + "','stock':'" + stock + "','price':" + price + ",'lot':" + lot + "}")), false, true);
    }

    @Test
    void rowsGroupTradesByPriceAndChargeFeesTaxesAndLevy() {
        TradingApplication app = new TradingApplication();
        TradingEngine engine = app.getTradingEngine();
        // The account gives the fee rates in percent, 0.18 on buys and 0.3 on sells; its phone and
        // handphone come back joined in F_PHONE.
        engine.getStore(EngineEvents.ACCOUNT).addRow(new Account(json("{'tradingid':'A001','feebuy':0.18,'feesell':0.3,'phone':'021','handphone':'0811'}")), false, true);
        trade(engine, "1", "1", "BBRI", 1000, 4);
        trade(engine, "2", "1", "BBRI", 1000, 6);
        trade(engine, "3", "2", "TLKM", 2000, 5);
        trade(engine, "4", "2", "ASII", 3000, 1);
        trade(engine, "5", "M", "BBCA", 1000, 10);
        ConfirmationNoteReport report = new ConfirmationNoteReport("trading");
        report.attach(app);
        report.paramStore = new ReportParamStore();
        report.table = new TablePanel(engine.getStore(EngineEvents.ORDER), report.paramStore, OrderDef.getHeader(), null, null, false);
        // The value is lower case, yet rows are still expected, so the filter matches A001 in
        // spite of case.
        report.paramStore.getFilter("account").setValue("a001");

        Vector rows = report.buildRows();
        // Five trades make four rows: trades 1 and 2 share side, stock and price, and merge into
        // one BBRI buy of 4 + 6 = 10 lots.
        assertEquals(4, rows.size());
        // 10 lots of 100 shares at 1,000: commission base 1,232, VAT 135, levy 433, withholding 25
        Hashtable buy = (Hashtable) rows.get(0);
        assertEquals("Buy", buy.get("F_BOS"));
        assertEquals(10.0, buy.get("F_LOT"));
        assertEquals(1000000.0, buy.get("F_VALUEBUY"));
        assertEquals(1232.0, buy.get("F_COMM"));
        assertEquals(135.0, buy.get("F_VAT"));
        assertEquals(433.0, buy.get("F_LEVY"));
        assertEquals(0.0, buy.get("F_SELLTAX"));
        assertEquals(25.0, buy.get("F_WHT"));
        // The buy total is the value plus charges less withholding: 1,000,000 + 1,232 + 135 + 433
        // − 25 = 1,001,775. The three charges add to 1,800, the 0.18% rate. The signed total is
        // negative and marked D.
        assertEquals(1001775.0, buy.get("F_TOTAL"));
        assertEquals(-1001775.0, buy.get("F_TOTAL_BOS"));
        assertEquals("D", buy.get("F_DC"));
        assertEquals("021 / 0811", buy.get("F_PHONE"));
        // a sell pays the sell fee rate (0.3%, of which the 0.1% sell tax) and is credited
        Hashtable sell = (Hashtable) rows.get(2);
        assertEquals("TLKM", sell.get("F_STOCK"));
        assertEquals(1000.0, sell.get("F_SELLTAX"));
        assertEquals(1412.0, sell.get("F_COMM"));
        // The sell value is 5 lots × 100 × 2,000 = 1,000,000. Its charges, 1,412 + 155 + 1,000 +
        // 433, add to 3,000, the 0.3% rate, and are taken off the value, while the 28 withholding
        // is added back.
        assertEquals(1000000.0 - 1412 - 155 - 1000 - 433 + 28, sell.get("F_TOTAL"));
        assertEquals("C", sell.get("F_DC"));
        // a margin buy ("M") is a buy: its value, fees, sign and debit as the buy's
        Hashtable margin = (Hashtable) rows.get(3);
        // BBCA's 10 lots at 1,000 give the same 1,000,000 value as the merged BBRI buy, so these
        // fields must match the buy's one for one.
        for (String f : new String[] { "F_BOS", "F_VALUEBUY", "F_COMM", "F_TOTAL", "F_TOTAL_BOS", "F_DC" })
            assertEquals(buy.get(f), margin.get(f), f);
        // the averaged note of the six-decimal accounts charges and signs each row alike
        Vector average = report.buildAverageRows();
        for (int i = 0; i < rows.size(); i++)
            for (String f : new String[] { "F_VALUEBUY", "F_COMM", "F_TOTAL", "F_TOTAL_BOS", "F_DC" })
                assertEquals(((Hashtable) rows.get(i)).get(f), ((Hashtable) average.get(i)).get(f), i + f);

        // The side and stock filters narrow the same trades to the single TLKM sell; the stock
        // value is lower case too.
        report.paramStore.getFilter("bos").setValue("2");
        report.paramStore.getFilter("stock").setValue("tlkm");
        assertEquals(1, report.buildRows().size());
    }

    /**
     * Reads the JasperPrint of the report's current viewer through JRViewer's private
     * viewerContext field, so it depends on that field name in the JasperReports library in use.
     */
    static JasperPrint print(ConfirmationNoteReport report) throws Exception {
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        return ((JRViewerController) context.get(report.viewer)).getJasperPrint();
    }

    /**
     * Joins the full text of every text element on every page, in page order, with single spaces,
     * so one string can be searched for the whole note.
     */
    static String text(JasperPrint print) {
        return print.getPages().stream().flatMap(p -> p.getElements().stream()).filter(e -> e instanceof JRPrintText)
                .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining(" "));
    }

    @Test
    void viewFillsTheNoteOfTheTypedClientOnItsTemplate() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "answers dialogs: needs a display");
        TradingApplication app = TradingApplicationTest.session("dealer1");
        ConfirmationNoteReport report = (ConfirmationNoteReport) app.getUI().show("ui.cn.report");
        // today's trades: A001 bought TLKM, G05S (a six-decimal account) sold GOTO
        for (String[] c : new String[][] { { "A001", "repCN", "TLKM" }, { "G05S", "repCN_comma6", "GOTO" } }) {
            // The viewer from before the click is kept, so the check below shows that view built a
            // new one instead of leaving the last client's note.
            JRViewer before = report.viewer;
            report.accountCombo.getTextField().setText(c[0]);
            report.viewButton.doClick();
            // The button being enabled again marks the note as filled; the print is read only
            // after that.
            TradingApplicationTest.await(report.viewButton::isEnabled);
            assertNotSame(before, report.viewer);
            JasperPrint print = print(report);
            String text = text(print);
            // The print carries the template's name: repCN for A001 and repCN_comma6 for the
            // six-decimal account G05S.
            assertEquals(c[1], print.getName());
            assertTrue(text.contains(c[2]) && text.contains("By Dealer One"), text);
        }
    }

    @Test
    void sellLeftForViewListsOnlySellsAndAllListsBothAgain() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "takes the focus: needs a display");
        TradingApplication app = TradingApplicationTest.session("dealer1");
        ConfirmationNoteReport report = (ConfirmationNoteReport) app.getUI().show("ui.cn.report");
        // the form in a window, as a page of the main window holds it; the user clicks buy/sell, picks a side, clicks view
        JDesktopPane page = new JDesktopPane();
        SwingUtilities.invokeAndWait(() -> {
            page.add(report.getComponent());
            JFrame window = new JFrame();
            window.add(page);
            window.setSize(900, 600);
            window.setVisible(true);
        });
        for (String side : new String[] { "SELL", "All" }) {
            // Each pass puts the focus in the side combo, picks the side, then moves the focus on
            // to view before clicking, so the combo loses the focus before view runs, as it would
            // for a user.
            SwingUtilities.invokeAndWait(report.bosCombo::requestFocus);
            // Focus moves asynchronously, so the test waits until the combo or its editor owns it;
            // either one counts.
            TradingApplicationTest.await(() -> report.bosCombo.isFocusOwner() || report.bosCombo.getTextField().isFocusOwner());
            SwingUtilities.invokeAndWait(() -> {
                report.bosCombo.setSelectedItem(side);
                report.viewButton.requestFocus();
            });
            TradingApplicationTest.await(report.viewButton::isFocusOwner);
            SwingUtilities.invokeAndWait(report.viewButton::doClick);
            String text = text(print(report));
            // GOTO, the sell, is always listed; TLKM, a buy, appears only under All; the "SELL
            // only" heading appears only under SELL.
            assertTrue(text.contains("GOTO") && text.contains("TLKM") == side.equals("All") && text.contains("SELL only") != side.equals("All"), text);
        }
    }
}
