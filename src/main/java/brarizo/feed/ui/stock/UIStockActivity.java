/*
 * Frame panel titled "Stock Activity", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UIStockActivity extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockActivity(String module) {
		super("Stock Activity", module);
	}
}
