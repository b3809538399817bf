/*
 * Builds the order form: side, stock, account, price and lot fields, with a totals line below.
 * handleFocusLost, run from the price popup and from load, upper-cases the account, refills the
 * price choices from the feed's "RG" summary of the typed stock, and recomputes the totals. load
 * applies the params once, then drops them. sendOrder validates, asks for confirmation, sends on a
 * new thread, and reports back on the event thread.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;
import com.brarizo.ux.ui.AccountCombo2;
import com.brarizo.ux.ui.FilterCombo;
import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Order entry: side, stock, account, price and lots, with the order value, the account's limit and the
 * lots available to sell; Send sends the order. Params: TYPE (BUY/SELL), STOCK, ACCID, LOT.
 */
public class OrderEntryPanel extends BaseFramePanel {
    /**
     * Shared for display and parsing. Parsing accepts grouping commas, so "1,250" reads as 1250;
     * formatting rounds away fractions, so 1250.6 shows "1,251".
     */
    static final DecimalFormat NUMBER = new DecimalFormat("#,##0");
    JComboBox sideCombo = new JComboBox(new String[] { "BUY", "SELL" });
    FilterCombo stockCombo, accountCombo;
    /** The price, offered from the stock's last, bid and offer. */
    AccountCombo2 priceCombo;
    /**
     * handleFocusLost clears and refills this same Vector instead of replacing it, since
     * priceCombo was built over it.
     */
    final Vector prices = new Vector();
    JTextField lotField = new JTextField();
    Component lastFocusTarget = lotField;
    JLabel totalLabel = new JLabel(" ");

    public OrderEntryPanel(String module) {
        super("Order Entry", module);
        setAttribute("name", "ui.trading.entryorder");
    }

    TradingEngine engine() {
        return ((AppContext) appContext).getTradingEngine();
    }

    @Override
    protected void buildContent() {
        stockCombo = new FilterCombo(engine().getStore(EngineEvents.STOCK), 0, true);
        accountCombo = new FilterCombo(engine().getStore(EngineEvents.SELECTION_LIST), 0, true);
        priceCombo = new AccountCombo2(prices, 0, false);
        for (FilterCombo combo : new FilterCombo[] { stockCombo, accountCombo, priceCombo }) {
            // Enter in any of the three text fields runs FocusChainAction under "nextAction" in
            // place of the field's own Enter handling.
            combo.getTextField().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "nextAction");
            combo.getTextField().getActionMap().put("nextAction", new FocusChainAction(this, "nextAction"));
        }
        accountCombo.getTextField().addFocusListener(new ComboFocusHandler(this));
        // Swing calls the listener added last first: the prices of the stock now typed, before the list reloads from them
        priceCombo.addPopupMenuListener(new PopupMenuListener() {
            // Passing null is fine because handleFocusLost never reads its event.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) { handleFocusLost(null); }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
            public void popupMenuCanceled(PopupMenuEvent e) {}
        });
        // Both stores get listeners built over the panel; these are the two stores that
        // refreshTotals reads.
        engine().getStore(EngineEvents.ACCOUNT).addTableModelListener(new TableChangeRefresher(this));
        engine().getStore(EngineEvents.PORTFOLIO).addTableModelListener(new TableModelChangeListener(this));
        JButton sendButton = new JButton("Send");
        sendButton.addActionListener(e -> sendOrder());
        // Enter in the lot field sends through the button, so both paths run the same sendOrder.
        lotField.addActionListener(e -> sendButton.doClick());

        // Two columns, label then field, filled row by row from cells; the empty label puts Send
        // in the right-hand column.
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        Component[] cells = { new JLabel("Side"), sideCombo, new JLabel("Stock"), stockCombo, new JLabel("Account"), accountCombo,
                new JLabel("Price"), priceCombo, new JLabel("Lot"), lotField, new JLabel(), sendButton };
        for (Component c : cells) form.add(c);
        rootPanel = new JSkinPnl(new BorderLayout());
        rootPanel.add(form, BorderLayout.NORTH);
        // the totals on a line of their own, the frame's full width
        rootPanel.add(totalLabel, BorderLayout.SOUTH);
    }

    /** Shows the form with the params it was given. */
    @Override
    public void load() {
        super.load();
        // no account left from a user signed out since: only those of the user logged on
        if (engine().getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { accountCombo.getValue().trim().toUpperCase() }) == null)
            accountCombo.getTextField().setText("");
        // The stale-account check runs before the params are applied, so an ACCID param is written
        // after it and kept even if it is unknown.
        if (params == null) return;
        if (params.get("TYPE") != null) sideCombo.setSelectedItem(params.get("TYPE"));
        if (params.get("STOCK") != null) stockCombo.getTextField().setText(params.get("STOCK").toString());
        // A new stock drops the typed price, which belonged to the previous stock.
        if (params.get("STOCK") != null) priceCombo.getTextField().setText("");
        if (params.get("ACCID") != null) accountCombo.getTextField().setText(params.get("ACCID").toString());
        // Only a Number lot is used, formatted without decimals (12.0 gives "12"); a String LOT is
        // ignored.
        if (params.get("LOT") instanceof Number) lotField.setText(new DecimalFormat("0").format(params.get("LOT")));
        // Cleared so that a later load without new params returns early and keeps what the user
        // typed.
        params = null;
        handleFocusLost(null);
    }

    /** The account was left: the stock's prices are offered and the totals follow. */
    void handleFocusLost(FocusEvent e) {
        // Writes the account back trimmed and upper-cased, so " ab1 " shows as "AB1".
        accountCombo.getTextField().setText(accountCombo.getValue().trim().toUpperCase());
        // The summary row for the typed stock on board "RG"; null when the feed has none, which
        // leaves the price list empty.
        StockSummary summary = (StockSummary) ((AppContext) appContext).getFeed().getModel(DataKeys.STOCK_SUMMARY)
                .findByKey(new Object[] { stock(), "RG" });
        prices.clear();
        // Last, bid and offer in that order, formatted, skipping nulls and repeats: last 1,250,
        // bid 1,245 and offer 1,250 give the two choices "1,250" and "1,245".
        if (summary != null)
            for (Double p : new Double[] { summary.getLast(), summary.getBid(), summary.getOffer() })
                if (p != null && !prices.contains(NUMBER.format(p))) prices.add(NUMBER.format(p));
        refreshTotals();
    }

    String stock() {
        return stockCombo.getValue().trim().toUpperCase();
    }

    /**
     * Empty or unparsable text counts as 0, and a null text throws on trim and is caught the same
     * way. Parsing stops at the first bad character, so "12abc" gives 12.
     */
    static double number(String text) {
        try {
            return NUMBER.parse(text.trim()).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Order value, the account's available limit, and its lots of the stock available to sell. */
    void refreshTotals() {
        // The account key is the typed text upper-cased; the holding key is that account plus the
        // stock.
        String acc = accountCombo.getValue().trim().toUpperCase();
        Account account = (Account) engine().getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { acc });
        Portfolio holding = (Portfolio) engine().getStore(EngineEvents.PORTFOLIO).findByKey(new Object[] { acc, stock() });
        // Price times lots times DialogUtil.LOT_SIZE: a price of 1,250 and 2 lots give 2,500 ×
        // LOT_SIZE.
        double value = number(priceCombo.getValue()) * number(lotField.getText()) * DialogUtil.LOT_SIZE;
        // Without a known account the limit shows "-"; without a holding the available lots show
        // "0".
        totalLabel.setText("Value " + NUMBER.format(value) + "  Limit " + (account == null ? "-" : NUMBER.format(account.getCashawal()))
                + "  Avail. lot " + (holding == null ? "0" : NUMBER.format(holding.getAvailableLot())));
    }

    /** Sends the order off the event thread once confirmed, then tells its outcome. */
    void sendOrder() {
        // Recomputed first, so the confirmation text carries the totals for what the fields hold
        // now.
        refreshTotals();
        String side = (String) sideCombo.getSelectedItem(), acc = accountCombo.getValue().trim().toUpperCase(), stock = stock();
        double price = number(priceCombo.getValue()), lot = number(lotField.getText());
        // A non-positive price or lot, including text that parsed to 0, stops here before any
        // confirmation.
        if (acc.isEmpty() || stock.isEmpty() || price <= 0 || lot <= 0) {
            MessageBox.showMessage("please enter account, stock, price and lot", parentWindow);
            return;
        }
        // Only a return value of 0 from DialogUtil.confirm goes on to send; any other answer
        // returns.
        if (DialogUtil.confirm(parentWindow, "Entry Order", side + " " + stock + " " + NUMBER.format(lot) + " lot @ " + NUMBER.format(price)
                + " for " + acc + "\n" + totalLabel.getText()) != 0) return;
        new Thread(() -> {
            String result;
            try {
                // The side travels as "1" for BUY and "2" for SELL, the code that
                // OrderSimpleRenderer colours as a sell; the board is always "RG".
                Order order = engine().sendOrder(acc, "BUY".equals(side) ? "1" : "2", stock, "RG", price, lot);
                result = "Order " + order.getId() + " sent, status " + order.getStatus();
            } catch (Exception ex) {
                result = "Order not sent: " + ex.getMessage();
            }
            // A final copy for the lambda, since result is assigned on two paths.
            String message = result;
            SwingUtilities.invokeLater(() -> MessageBox.showMessage(message, parentWindow));
        }).start();
    }
}
