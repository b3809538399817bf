package brarizo.trading.history;

import com.brarizo.ux.core.Application;

import brarizo.application.AppContext;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.OrderSimpleRenderer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The "Order & Trade History" tab: the engine's orders above its trades, laid out by the frame's
 * "tableOrder" and "tableTrade" settings and painted as the order and trade lists paint them.
 */
class OrderHistoryPanel extends JPanel {

	OrderHistoryPanel(Application appContext, Window parentWindow, Hashtable settings, HistoryReportPanel owner) {
		super(new BorderLayout());
		AppContext ctx = (AppContext) appContext;
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				owner.createTable(ctx.getTradingEngine().getStore(EngineEvents.ORDER), null, (Hashtable) settings.get("tableOrder"), new OrderSimpleRenderer()),
				owner.createTable(ctx.getTradingEngine().getStore(EngineEvents.TRADE), null, (Hashtable) settings.get("tableTrade"), new OrderSimpleRenderer()));
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
	}
}
