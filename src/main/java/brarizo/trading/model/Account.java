package brarizo.trading.model;

import org.json.simple.JSONObject;

/**
 * A client account (row of the engine's ACCOUNT store, column 0 the trading id) with its fees,
 * contact data and cash figures.
 */
public class Account extends JsonRecord {
    /** Column 20 is the name again: the account filter combos list it. */
    public static final String[] COLUMNS = { "tradingid", "accid", "name", "rdn", "openbuy", "opensell", "tradinglimit", "cashawal",
            "matchedbuy", "marketvalue", "matchedsell", "withdrawal", "deposit", "prevasset", "phone", "handphone", "feebuy",
            "feesell", "rdiBank", "rdiBankCode", "name" };

    public Account(JSONObject json) {
        super(json);
    }

    @Override
    protected String[] columns() {
        return COLUMNS;
    }

    public String getTradingId() { return text("tradingid"); }
    public String getAccId() { return text("accid"); }
    public String getName() { return text("name"); }
    public String getPhone() { return text("phone"); }
    public String getHandphone() { return text("handphone"); }
    public Double getFeeBuy() { return number("feebuy"); }
    public Double getFeeSell() { return number("feesell"); }
    public Double getRDN() { return number("rdn"); }
    public Double getCashawal() { return number("cashawal"); }
    public Double getPrevAsset() { return number("prevasset"); }
    public Double getOpenBuy() { return number("openbuy"); }
    public Double getOpenSell() { return number("opensell"); }
    public Double getMatchedBuy() { return number("matchedbuy"); }
    public Double getMatchedSell() { return number("matchedsell"); }
    public Double getWithdrawal() { return number("withdrawal"); }
    public Double getDeposit() { return number("deposit"); }
    public Double getTradingLimit() { return number("tradinglimit"); }
    /** Holdings at the last price. */
    public Double getMarketValue() { return number("marketvalue"); }
    public Double getMarketValueRA() { return number("marketvaluera"); }
}
