package brarizo.trading.app;

import brarizo.application.UIMasterDocking;

/**
 * Holds the main docking window the trading frames open in.
 */
public class TradingFrameManager {
    private UIMasterDocking docking;

    public void setDocking(UIMasterDocking docking) {
        this.docking = docking;
    }

    public UIMasterDocking getDocking() {
        return docking;
    }
}
