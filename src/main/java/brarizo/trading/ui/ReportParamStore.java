package brarizo.trading.ui;

import brarizo.trading.model.Order;

/** Filter of the confirmation-note orders: "account" (trading id), "stock" and "bos" (side code). */
public class ReportParamStore extends PortfolioFilter {

    @Override
    public boolean matches(Object row) {
        Order order = (Order) row;
        return passes("account", order.getTradingId()) && passes("stock", order.getStock()) && passes("bos", order.getBOS());
    }
}
