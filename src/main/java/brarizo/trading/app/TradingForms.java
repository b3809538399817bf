package brarizo.trading.app;

/**
 * Ids of the trading forms.
 */
public class TradingForms {
    public static final String ENTRY_ORDER = "ui.trading.entryorder";
    public static final String PIN = "ui.pin";
    public static final String ORDER_LIST = "ui.trading.order";
    public static final String TRADE_LIST = "ui.trading.trade";
    public static final String PORTFOLIO = "ui.trading.pf.simple";
    public static final String COMMAND_FORM = "ui.trading.command";
    public static final String WITHDRAW = "ui.client.cashwithdraw";
    public static final String WITHDRAW_ENTRY = "ui.client.cashwithdraw.entry";

    /** The form a PIN-form ACTION opens once the PIN is verified; null for none. */
    public static String of(Object action) {
        return TradingActions.ENTRY_ORDER.equals(action) ? ENTRY_ORDER : TradingActions.WITHDRAW.equals(action) ? WITHDRAW : null;
    }
}
