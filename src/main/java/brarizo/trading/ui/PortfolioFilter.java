package brarizo.trading.ui;

import com.brarizo.ux.model.ColumnModel;

import brarizo.trading.model.Portfolio;

/** Filter of the portfolio table: "account" keeps the holdings of that trading id. */
public class PortfolioFilter extends ColumnModel {

    @Override
    public boolean matches(Object row) {
        return passes("account", ((Portfolio) row).getTradingId());
    }

    /** An empty filter passes every value; otherwise the value must equal it, case ignored. */
    protected boolean passes(String name, String value) {
        Object filter = getFilter(name).getValue();
        return filter == null || filter.toString().isEmpty() || filter.toString().equalsIgnoreCase(value);
    }
}
