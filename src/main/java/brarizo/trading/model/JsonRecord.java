package brarizo.trading.model;

import com.brarizo.ux.data.FeedRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

/**
 * A row as the broker's JSON gives it: each table column is one named key of the record.
 */
public abstract class JsonRecord implements FeedRecord, JSONAware {
    protected JSONObject json;

    protected JsonRecord(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The JSON keys of the table columns, in column order ("a.b" reads key b of the object under a). */
    protected abstract String[] columns();

    @Override
    public Object getData(int column) {
        String[] c = columns();
        Object v = column < c.length ? json : null;
        if (v != null) for (String k : c[column].split("\\.")) v = v instanceof Map ? ((Map) v).get(k) : null;
        return v;
    }

    protected String text(String key) {
        Object v = json.get(key);
        return v == null ? "" : v.toString();
    }

    /** 0 for a missing or unreadable value, never null. */
    protected Double number(String key) {
        Object v = json.get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.valueOf(v.toString());
        } catch (Exception e) {
            return 0.0;
        }
    }

    /** Dates come as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when missing. */
    protected Date date(String key) {
        String s = text(key);
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    protected void put(String key, Object value) {
        json.put(key, value);
    }

    @Override
    public String toJSONString() {
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
