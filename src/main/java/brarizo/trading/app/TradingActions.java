package brarizo.trading.app;

/**
 * Trading rights, as the broker lists them for a user; a PIN-form ACTION opens the form of its
 * right (TradingForms.of).
 */
public class TradingActions {
    public static final String ENTRY_ORDER = "ENTRY_ORDER";
    public static final String WITHDRAW = "WITHDRAW";
}
