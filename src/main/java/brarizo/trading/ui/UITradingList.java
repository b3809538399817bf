package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.model.OrderSimpleRenderer;

import java.awt.BorderLayout;
import java.util.Hashtable;

/** A list of the session's orders or trades: a table over an engine store, laid out by a table definition. */
public class UITradingList extends BaseFramePanel {
    final Object storeId;
    final Hashtable def;

    public UITradingList(String module, String title, Object storeId, Hashtable def) {
        super(title, module);
        this.storeId = storeId;
        this.def = def;
    }

    @Override
    protected void buildContent() {
        rootPanel = new JSkinPnl(new BorderLayout());
        rootPanel.add(createTable(((AppContext) appContext).getTradingEngine().getStore(storeId), null, def, new OrderSimpleRenderer()), BorderLayout.CENTER);
    }
}
