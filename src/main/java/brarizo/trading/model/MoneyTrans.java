/*
 * Wraps one withdrawal record's JSON object as a JsonRecord whose columns() gives COLUMNS.
 * MoneyTransRow feeds the table's column reads through this record. Typed getters read fields
 * through the base's text and number helpers, and the two setters record who acknowledged the
 * request and when. The nested account object is read as a second JsonRecord.
 */
package brarizo.trading.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONObject;

/**
 * A cash-withdrawal request as /api/moneytrans exchanges it.
 */
public class MoneyTrans extends JsonRecord {
    /**
     * The index order matches MoneyTransPanel.HEADER: index 4 is the value and 5 the status, the
     * two columns that the panel's shown() reformats.
     */
    public static final String[] COLUMNS = { "cmyid", "cmydate", "cacid.tradingid", "cacid.accname", "cmyvalue", "cmystatus", "cmynote",
            "rdiBank", "rdiBankCode", "entryBy", "entryTime", "ackBy", "ackTime" };

    public MoneyTrans(JSONObject record) {
        super(record);
    }

    @Override
    protected String[] columns() {
        return COLUMNS;
    }

    public Cacid getCacid() {
        // Each call builds a new wrapper over the stored "cacid" object; a record with no "cacid"
        // gives a wrapper over null.
        return new Cacid((JSONObject) json.get("cacid"));
    }

    public String getCmyid() { return text("cmyid"); }
    public String getCmystatus() { return text("cmystatus"); }
    public Double getCmyvalue() { return number("cmyvalue"); }
    public String getRdiBank() { return text("rdiBank"); }
    public String getRdiBankCode() { return text("rdiBankCode"); }
    public void setAckBy(String user) { put("ackBy", user); }
    /**
     * A formatter is built on each call, so no SimpleDateFormat state is shared between threads.
     */
    public void setAckTime(Date time) { put("ackTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)); }

    /** The account a request is for. */
    public static class Cacid extends JsonRecord {
        Cacid(JSONObject json) {
            super(json);
        }

        @Override
        protected String[] columns() {
            return new String[] { "accid", "tradingid", "accname" };
        }

        public String getTradingid() { return text("tradingid"); }
        public String getAccname() { return text("accname"); }
    }
}
