/*
 * Frame panel titled "Stock Summary", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UIStockSummary extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockSummary(String module) {
		super("Stock Summary", module);
	}
}
