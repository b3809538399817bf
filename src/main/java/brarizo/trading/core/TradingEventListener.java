package brarizo.trading.core;

/**
 * Receives the trading events the engine's dispatcher delivers, on the event thread.
 */
public interface TradingEventListener {
    void onEvent(TradingEvent event);
}
