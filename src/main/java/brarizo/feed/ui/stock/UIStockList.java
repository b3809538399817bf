/*
 * Frame panel titled "Stock List", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UIStockList extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockList(String module) {
		super("Stock List", module);
	}
}
