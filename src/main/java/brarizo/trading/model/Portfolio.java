/*
 * Wraps one holding's JSON, with columns() giving COLUMNS in the order that PortfolioDef.HEADER
 * labels them. The getters read fields through the base's text and number helpers.
 */
package brarizo.trading.model;

import org.json.simple.JSONObject;

/**
 * One stock holding of an account (row of the PORTFOLIO store, keyed on account and stock). Number
 * getters give 0, never null.
 */
public class Portfolio extends JsonRecord {
    /**
     * Indexes 3 to 9 (avgprice to plvalue) are the ones PortfolioDef right-aligns; index 8,
     * valuelastprice, is widened there to 100.
     */
    public static final String[] COLUMNS = { "accid", "tradingid", "stock", "avgprice", "closingprice", "totallot", "totalqty",
            "availablelot", "valuelastprice", "plvalue" };

    public Portfolio(JSONObject json) {
        super(json);
    }

    @Override
    protected String[] columns() {
        return COLUMNS;
    }

    public String getStock() { return text("stock"); }
    public String getTradingId() { return text("tradingid"); }
    public Double getAvailableLot() { return number("availablelot"); }
    public Double getAvgPrice() { return number("avgprice"); }
    public Double getClosingPrice() { return number("closingprice"); }
    public Double getTotalLot() { return number("totallot"); }
    public Double getTotalQty() { return number("totalqty"); }
    public Double getValueLastPrice() { return number("valuelastprice"); }
    public Double getPLValue() { return number("plvalue"); }
}
