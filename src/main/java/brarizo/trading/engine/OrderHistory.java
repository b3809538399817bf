package brarizo.trading.engine;

import com.brarizo.ux.data.OrderStore;

import brarizo.trading.model.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * The trades store, read as a list of orders by the confirmation note.
 */
public class OrderHistory extends OrderStore {
    public OrderHistory(String[] header) {
        super(header, false);
    }

    public List<Order> getOrders() {
        return new ArrayList<>(getRows());
    }
}
