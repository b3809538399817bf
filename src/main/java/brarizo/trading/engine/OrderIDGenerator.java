package brarizo.trading.engine;

import java.util.Date;

/**
 * Dates of orders: the current trading date.
 */
public class OrderIDGenerator {
    public static Date getCurrentDate() {
        return new Date();
    }
}
