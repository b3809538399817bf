/*
 * Opens the order entry form the ways the application hands it on: through the PIN form with sell
 * parameters from the portfolio, and directly with a stock code. It then checks what the form
 * shows and what it sends. Dialogs are answered with answer(0) while the action runs later on the
 * event thread.
 */
package brarizo.trading.ui;

import static brarizo.trading.app.TradingApplicationTest.answer;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.FeedTable;
import brarizo.feed.model.StockSummary;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingApplicationTest;
import brarizo.trading.app.TradingForms;
import brarizo.trading.app.TradingKeys;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.Order;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OrderEntryPanelTest {

    @Test
    void sellAsksThePinThenTheEntryFormSendsTheOrder() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "answers dialogs: needs a display");
        TradingApplication app = TradingApplicationTest.session("client1");
        // as the portfolio's sell and the sell button hand it on
        HashMap params = new HashMap(Map.of("TYPE", "SELL", "ACTION", TradingKeys.SELL_ACTION, "STOCK", "bbri", "ACCID", "a001", "LOT", 2.0));
        // The PIN form holds the parameters and passes them to the entry form only once the PIN is
        // right; until then the entry form has no component.
        UIPin pin = (UIPin) app.getUI().showWithParam(TradingForms.PIN, params);
        OrderEntryPanel entry = (OrderEntryPanel) app.getUI().getComponent(TradingForms.ENTRY_ORDER);
        pin.pinField.setText("000000");
        SwingUtilities.invokeLater(pin::verify);
        assertEquals("Invalid PIN", answer(0));
        assertNull(entry.getComponent());
        pin.pinField.setText("111111");
        // With the right PIN, the PIN form closes and the entry form opens filled from the
        // parameters: the account upper-cased, and the lot 2.0 shown as 2.
        SwingUtilities.invokeAndWait(pin::verify);
        assertNull(pin.getComponent());
        assertNotNull(entry.getComponent());
        assertEquals("SELL", entry.sideCombo.getSelectedItem());
        assertEquals("A001", entry.accountCombo.getValue());
        assertEquals("2", entry.lotField.getText());

        entry.priceCombo.getTextField().setText("4,600");
        SwingUtilities.invokeLater(entry::sendOrder);
        // The value is 2 lots × 100 shares × 4,600 = 920,000; answering this confirmation lets the
        // order go out.
        assertEquals("SELL BBRI 2 lot @ 4,600 for A001\nValue 920,000  Limit 195,000,000  Avail. lot 500", answer(0));
        String sent = (String) answer(0);
        // The second dialog's message has the order's key as its second word; BOS 2 is the sell
        // side.
        Order order = (Order) app.getTradingEngine().getStore(EngineEvents.ORDER).findByKey(new Object[] { sent.split(" ")[1] });
        assertEquals("BBRI 2 4600.0 2.0", order.getStock() + " " + order.getBOS() + " " + order.getPrice() + " " + order.getLot(), sent);
        // as the command form opens it for another stock: no price is left from this order
        app.getUI().showWithParam(TradingForms.ENTRY_ORDER, new HashMap(Map.of("TYPE", "BUY", "STOCK", "ANTM", "ACCID", "A002", "LOT", 4.0)));
        assertEquals("", entry.priceCombo.getValue());
    }

    @Test
    void theStockCodeOffersItsLastBidAndOffer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "opens the entry form: needs a display");
        TradingApplication app = TradingApplicationTest.session("client1");
        FeedTable summaries = app.getFeed().getModel(DataKeys.STOCK_SUMMARY);
        // Summaries arrive from the feed asynchronously, so the test waits for BBRI under key RG
        // before opening the form.
        TradingApplicationTest.await(() -> summaries.findByKey(new Object[] { "BBRI", "RG" }) != null);
        OrderEntryPanel entry = (OrderEntryPanel) app.getUI().showWithParam(TradingForms.ENTRY_ORDER, new HashMap(Map.of("STOCK", "BBRI", "ACCID", "A001")));
        StockSummary bbri = (StockSummary) summaries.findByKey(new Object[] { "BBRI", "RG" });
        // The price list starts with the last price, formatted as the form formats it, and also
        // holds the offer.
        assertEquals(OrderEntryPanel.NUMBER.format(bbri.getLast()), entry.prices.get(0));
        assertTrue(entry.prices.contains(OrderEntryPanel.NUMBER.format(bbri.getOffer())), entry.prices.toString());
    }
}
