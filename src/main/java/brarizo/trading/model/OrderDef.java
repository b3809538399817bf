package brarizo.trading.model;

import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.SwingConstants;

/**
 * Column layouts of the order and trade tables over Order rows (columns as Order.COLUMNS). A layout
 * carries a version: a saved layout of another version is replaced by the current one.
 */
public class OrderDef {
    static final String[] HEADER = { "Order ID", "Trade No", "Date", "Account", "Trading ID", "Client", "B/S", "Stock", "Board",
            "Price", "Lot", "Volume", "Amount", "Match Lot", "Status", "Type" };
    static final int VERSION = 1;

    public static String[] getHeader() {
        return HEADER.clone();
    }

    /** The order list. */
    public static Hashtable getTableDef() {
        return widen(def(HEADER, new int[] { 2, 0, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15 }, 9, 13, VERSION));
    }

    /** Orders of the history window. */
    public static Hashtable getTableHistoryDef() {
        return getTableDef();
    }

    /** The trades behind the confirmation note. */
    public static Hashtable getTableTradeDef() {
        return widen(def(HEADER, new int[] { 2, 1, 0, 4, 5, 6, 7, 9, 10, 11, 12 }, 9, 13, VERSION));
    }

    /** Trades of the history window. */
    public static Hashtable getTableTrade2Def() {
        return getTableTradeDef();
    }

    /** The date ("yyyy-MM-dd HH:mm:ss"), client name and amount columns wide enough to show their values in full. */
    static Hashtable widen(Hashtable t) {
        int[] width = (int[]) t.get("width");
        width[2] = 150;
        width[5] = 170;
        width[12] = 110;
        return t;
    }

    /** A layout: every column sortable, the number columns firstNumber..lastNumber right-aligned. */
    static Hashtable def(String[] header, int[] order, int firstNumber, int lastNumber, int version) {
        Hashtable t = new Hashtable();
        int[] width = new int[header.length], align = new int[header.length];
        boolean[] sorted = new boolean[header.length];
        Arrays.fill(width, 80);
        Arrays.fill(sorted, true);
        for (int i = 0; i < header.length; i++) align[i] = i >= firstNumber && i <= lastNumber ? SwingConstants.RIGHT : SwingConstants.LEFT;
        t.put("header", header.clone());
        t.put("order", order);
        t.put("width", width);
        t.put("alignment", align);
        t.put("sorted", sorted);
        t.put("sortcolumn", Integer.valueOf(order[0]));
        t.put("sortascending", Boolean.FALSE);
        t.put("version", Integer.valueOf(version));
        return t;
    }
}
