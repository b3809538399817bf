package brarizo.trading.app.listener;

/**
 * A frame that follows the main window's global refresh.
 */
public interface RefreshListener {
    void refresh();

    void reset();
}
