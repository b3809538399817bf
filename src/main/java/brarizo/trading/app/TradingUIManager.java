package brarizo.trading.app;

import com.brarizo.ux.core.ModuleContext;
import com.brarizo.vollux.framework.jide.DockingUIManager;

import brarizo.trading.history.ConfirmationNoteReport;
import brarizo.trading.history.HistoryReportPanel;
import brarizo.trading.ui.SimplePortfolioPanel;

/**
 * The trading module's forms by id.
 */
public class TradingUIManager extends DockingUIManager {
    public TradingUIManager(ModuleContext context) {
        super(context, TradingApplication.MODULE_NAME);
    }

    @Override
    protected void initComponents() {
        String m = TradingApplication.MODULE_NAME;
        components.put(TradingForms.PORTFOLIO, new SimplePortfolioPanel(m));
        components.put("ui.client.tradingreporting", new HistoryReportPanel(m));
        components.put("ui.cn.report", new ConfirmationNoteReport(m));
    }
}
