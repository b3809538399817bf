/*
 * Holds an order or a trade as JSON, with columns() giving COLUMNS. The JSON constructor fills
 * "id" from "orderid" and "orderdate" from "tradedate" when they are absent, so trades and orders
 * read through the same getters and columns. fromObject replaces the whole backing object with a
 * copy of another order's.
 */
package brarizo.trading.model;

import java.util.Date;

import org.json.simple.JSONObject;

/**
 * An order or a trade (row of the ORDER and TRADE stores). A trade carries its order's id and its
 * trade date as the order date.
 */
public class Order extends JsonRecord {
    /**
     * The index order matches OrderDef.HEADER, and the layouts refer to columns by these
     * positions: for example, 9 (price) through 13 (matchedlot) are the right-aligned ones.
     */
    public static final String[] COLUMNS = { "id", "tradeno", "orderdate", "accid", "tradingid", "clientname", "bos", "stock", "board",
            "price", "lot", "volume", "amount", "matchedlot", "status", "ordertype" };

    public Order() {
        // Passes null as the backing object; fromObject gives it one.
        super(null);
    }

    public Order(JSONObject json) {
        super(json);
        // This runs after super, so put writes into the wrapped object. json.get gives null when
        // "orderid" is missing as well, so "id" can end up null.
        if (!json.containsKey("id")) put("id", json.get("orderid"));
        if (!json.containsKey("orderdate")) put("orderdate", json.get("tradedate"));
    }

    @Override
    protected String[] columns() {
        return COLUMNS;
    }

    /** Copies every field of the other order. */
    public void fromObject(Order other) {
        // A shallow copy of the other map: later puts on either order do not reach the other, but
        // nested JSON objects stay shared.
        json = new JSONObject(other.json);
    }

    public String getId() { return text("id"); }
    public void setId(String id) { put("id", id); }
    public String getTradeNo() { return text("tradeno"); }
    public Date getOrderDate() { return date("orderdate"); }
    public String getTradingId() { return text("tradingid"); }
    public String getClientIDName() { return text("clientname"); }
    public String getBOS() { return text("bos"); }
    public String getStock() { return text("stock"); }
    public String getStatus() { return text("status"); }
    public Double getPrice() { return number("price"); }
    public Double getLot() { return number("lot"); }
    public void setLot(Double lot) { put("lot", lot); }
    public Double getVolume() { return number("volume"); }
    public void setVolume(Double volume) { put("volume", volume); }
    public Double getAmount() { return number("amount"); }
    public void setAmount(Double amount) { put("amount", amount); }
}
