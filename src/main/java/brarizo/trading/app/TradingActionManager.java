package brarizo.trading.app;

import com.brarizo.ux.core.ActionManager;
import com.brarizo.ux.core.ApplicationModule;

/**
 * The trading module's actions. TRADING_ACCOUNT is the feed menu's trading-account action, hidden
 * for a user without trading.
 */
public class TradingActionManager extends ActionManager {
    public static final Integer TRADING_ACCOUNT = 300;

    public TradingActionManager(ApplicationModule application) {
        super(application);
    }
}
