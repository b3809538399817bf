package brarizo.trading.engine;

import brarizo.trading.core.TradingEvent;
import brarizo.trading.core.TradingEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Delivers the engine's trading events to its listeners on the event thread.
 */
public class TradingEventDispatcher {
    /** Parameter key of the event's data: the account update line of an ACCOUNT event. */
    public static final String DATA = "DATA";

    private final List<TradingEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TradingEventListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(TradingEventListener l) {
        listeners.remove(l);
    }

    public void dispatch(TradingEvent event) {
        SwingUtilities.invokeLater(() -> listeners.forEach(l -> l.onEvent(event)));
    }
}
