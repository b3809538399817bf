package brarizo.trading.app;

/**
 * PIN-protected operations, and the PIN-form action of the sell entry.
 */
public class TradingKeys {
    public static final String SELL_ENTRY = "SELL_ENTRY";
    public static final String VIEW_LIST = "VIEW_LIST";
    public static final String SELL_ACTION = TradingActions.ENTRY_ORDER;
}
