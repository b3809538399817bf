package brarizo.trading.app;

import com.brarizo.ux.core.ActionManager;
import com.brarizo.ux.core.ApplicationModule;
import com.brarizo.ux.core.BasePanel;
import com.brarizo.ux.core.BaseUIManager;
import com.brarizo.vollux.framework.jide.DockingFrame;

import brarizo.application.AppContext;
import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedEngine;
import brarizo.trading.engine.TradingEngine;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The trading module: the trading session (engine, login state, PIN), its forms, wired to the
 * feed module. Logging on to the feed logs the session on with the same user.
 */
public class TradingApplication extends ApplicationModule implements AppContext {
    public static final String MODULE_NAME = "trading";
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final TradingEngine engine = new TradingEngine();
    private final LoginState loginState = new LoginState();
    private final TradingFrameManager frameManager = new TradingFrameManager();
    private TradingActionManager actionManager;
    private TradingUIManager uiManager;
    private FeedEngine feedEngine;
    private FeedApplication feed;

    @Override
    public void start(String[] args) {
        logger.info("starting trading application");
        actionManager = new TradingActionManager(this);
        uiManager = new TradingUIManager(this);
    }

    @Override
    public ActionManager getActionManager() {
        return actionManager;
    }

    /** The trading module shows its forms only, it has no panel of its own. */
    @Override
    public BasePanel getPanel() {
        return null;
    }

    @Override
    public BaseUIManager getUIManager() {
        return uiManager;
    }

    @Override
    public DockingFrame getMainFrame() {
        return frameManager.getDocking() != null ? frameManager.getDocking() : super.getMainFrame();
    }

    public TradingFrameManager getFrameManager() {
        return frameManager;
    }

    public void setFeedEngine(FeedEngine feedEngine) {
        this.feedEngine = feedEngine;
    }

    @Override
    public FeedEngine getFeed() {
        return feedEngine;
    }

    /** The feed module gets this session's engine for its trading screens. */
    public void setFeedApplication(FeedApplication feed) {
        this.feed = feed;
        feed.setTradingEngine(engine);
    }

    public FeedApplication getFeedApplication() {
        return feed;
    }

    @Override
    public TradingEngine getTradingEngine() {
        return engine;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    /**
     * Logs the session on in the background with the user the feed took. A user the host refuses
     * or who holds no trading right gets the feed without trading (disableTradingMenus); either
     * way the feed's login then completes on the event thread.
     */
    public void logon(String userId, String password) {
        new Thread(() -> {
            boolean trading = engine.logon(userId, password) && !engine.getRights().isEmpty();
            if (trading) {
                loginState.loggedOn(engine.getRights());
                try {
                    engine.getDataManager().load();
                } catch (Exception e) {
                    logger.error("trading data not loaded " + e.getMessage());
                }
            } else
                loginState.loggedOff(1);
            SwingUtilities.invokeLater(trading ? feed::completeLogin : feed::disableTradingMenus);
        }, "trading-logon").start();
    }

    /**
     * Checks the PIN with the host. Once verified, the form of the ACTION in params (TYPE and the
     * rest handed on) opens.
     */
    public boolean verifyPin(String pin, HashMap params) {
        if (loginState.getStatus() != 0 || !engine.verifyPin(pin)) return false;
        loginState.pinVerified = true;
        String form = TradingForms.of(params == null ? null : params.get("ACTION"));
        if (form != null) uiManager.showWithParam(form, params);
        return true;
    }

    /**
     * The user signed out: the session ends as forceLogout ends it, with status 1, and its forms
     * close, so that each opens anew (onOpen) for the next user.
     */
    public void logout() {
        forceLogout();
        loginState.loggedOff(1);
        if (uiManager != null) uiManager.resetState();
    }

    /** The host closed the session (the user signed in elsewhere). */
    public void forceLogout() {
        engine.logout();
        loginState.loggedOff(3);
        if (uiManager != null) uiManager.hideAll();
    }
}
