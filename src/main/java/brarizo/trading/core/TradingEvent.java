package brarizo.trading.core;

import java.util.Map;

/**
 * One event the broker pushed: its type ("ACCOUNT", "ORDER") and parameters (the account update
 * line under TradingEventDispatcher.DATA).
 */
public class TradingEvent {
    final String type;
    final Map params;

    public TradingEvent(String type, Map params) {
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public Object getParam(Object key) {
        return params.get(key);
    }
}
