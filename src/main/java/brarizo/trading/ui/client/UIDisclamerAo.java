package brarizo.trading.ui.client;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

/** The second (account opening) disclaimer window. */
public class UIDisclamerAo extends BaseFramePanel {
    public UIDisclamerAo(String module) {
        super("Disclaimer", module);
    }
}
