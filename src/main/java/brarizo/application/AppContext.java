package brarizo.application;

import com.brarizo.ux.core.Application;

import brarizo.feed.core.FeedEngine;
import brarizo.trading.app.TradingFrameManager;
import brarizo.trading.engine.TradingEngine;

/**
 * The module context both modules implement (FeedApplication, TradingApplication): the module's UI
 * and main frame, and the two engines. The browser engine is FeedApplication.getEngine().
 */
public interface AppContext extends Application {

    FeedEngine getFeed();

    TradingEngine getTradingEngine();

    TradingFrameManager getFrameManager();
}
