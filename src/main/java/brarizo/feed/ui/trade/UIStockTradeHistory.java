/*
 * Frame panel titled "Stock Trade History", passing its title and module name to the base.
 */
package brarizo.feed.ui.trade;

public class UIStockTradeHistory extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockTradeHistory(String module) {
		super("Stock Trade History", module);
	}
}
