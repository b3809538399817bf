package brarizo.trading.app;

import com.brarizo.ux.core.BaseUIManager;

import java.util.Map;

/**
 * The trading module as a trading panel sees it: the session's security and the form opener.
 */
public interface TradingApp {
    /** The session's security by kind; AccessType.PIN is valid once the PIN was verified. */
    Map<AccessType, LoginState.Security> getSecurity();

    BaseUIManager getUIManager();
}
