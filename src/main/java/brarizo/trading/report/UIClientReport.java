package brarizo.trading.report;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

/** The client report window, also docked as "Client Report". */
public class UIClientReport extends BaseFramePanel {
    public UIClientReport(String module) {
        super("Client Report", module);
    }
}
