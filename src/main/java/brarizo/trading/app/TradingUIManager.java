/*
 * Registers the trading module's forms under their ids in the inherited components map when
 * initComponents runs, giving each panel the module name. Most ids come from TradingForms; a few
 * are literal strings. Two ids share the list panel class, which takes its engine store and table
 * definition as arguments.
 */
package brarizo.trading.app;

import com.brarizo.ux.core.ModuleContext;
import com.brarizo.vollux.framework.jide.DockingUIManager;

import brarizo.trading.engine.EngineEvents;
import brarizo.trading.history.ConfirmationNoteReport;
import brarizo.trading.history.HistoryReportPanel;
import brarizo.trading.model.OrderDef;
import brarizo.trading.ui.MoneyTransPanel;
import brarizo.trading.ui.OrderEntryPanel;
import brarizo.trading.ui.SimplePortfolioPanel;
import brarizo.trading.ui.UICommand;
import brarizo.trading.ui.UIKyc;
import brarizo.trading.ui.UIPin;
import brarizo.trading.ui.UISessionClosed;
import brarizo.trading.ui.UITradingList;
import brarizo.trading.ui.UIWithdrawEntry;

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
        // The "ui.cn.report" id must match the "name" attribute ConfirmationNoteReport gives
        // itself, since that panel loads and saves its settings under that name.
        components.put("ui.client.tradingreporting", new HistoryReportPanel(m));
        components.put("ui.cn.report", new ConfirmationNoteReport(m));
        components.put(TradingForms.WITHDRAW, new MoneyTransPanel(m));
        components.put(TradingForms.WITHDRAW_ENTRY, new UIWithdrawEntry(m));
        components.put(TradingForms.ENTRY_ORDER, new OrderEntryPanel(m));
        components.put(TradingForms.PIN, new UIPin(m));
        // The order and trade lists differ only in title, engine store (ORDER vs TRADE) and table
        // definition.
        components.put(TradingForms.ORDER_LIST, new UITradingList(m, "Order List", EngineEvents.ORDER, OrderDef.getTableDef()));
        components.put(TradingForms.TRADE_LIST, new UITradingList(m, "Trade List", EngineEvents.TRADE, OrderDef.getTableTradeDef()));
        components.put("ui.reconnect.status", new UISessionClosed(m));
        components.put(TradingForms.COMMAND_FORM, new UICommand(m));
        components.put("ui.client.kyc", new UIKyc(m));
    }
}
