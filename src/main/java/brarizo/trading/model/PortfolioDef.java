package brarizo.trading.model;

import java.util.Hashtable;

import javax.swing.table.TableCellRenderer;

/**
 * Column layout and renderer of the portfolio table over Portfolio rows (columns as
 * Portfolio.COLUMNS).
 */
public class PortfolioDef {
    static final String[] HEADER = { "Account", "Trading ID", "Stock", "Avg Price", "Last", "Lot", "Qty", "Avail Lot",
            "Value Last", "P/L" };

    public static TableCellRenderer render = new OrderSimpleRenderer();

    /** The account columns, hidden where the table shows one account. */
    public static int[] columnhidedetail = { 0, 1 };

    public static Hashtable getTableDetailDef() {
        Hashtable def = OrderDef.def(HEADER, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 3, 9, 2);
        // "Value Last" holds hundreds of millions, e.g. 229,500,000
        ((int[]) def.get("width"))[8] = 100;
        return def;
    }
}
