/*
 * A frame titled "Trading Limit" for the given module, with no content of its own.
 */
package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

/** The client trading-limit window. */
public class UITradingLimit extends BaseFramePanel {
    public UITradingLimit(String module) {
        super("Trading Limit", module);
    }
}
