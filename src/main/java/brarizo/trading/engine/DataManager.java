package brarizo.trading.engine;

/**
 * Loads the session's data into the engine's stores, and gives the trade history.
 */
public class DataManager {
    final TradingEngine engine;

    DataManager(TradingEngine engine) {
        this.engine = engine;
    }

    /** Reloads profile, accounts, portfolio, orders and trades of every account. */
    public void load() throws java.io.IOException {
        engine.refreshProfile();
        engine.refreshAccount("%");
        engine.refreshPortfolio("%", "%");
        engine.refreshOrders("%");
        engine.refreshTrades("%");
    }

    public OrderHistory getOrderHistory() {
        return (OrderHistory) engine.getStore(EngineEvents.TRADE);
    }
}
