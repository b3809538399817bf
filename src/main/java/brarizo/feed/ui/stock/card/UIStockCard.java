/*
 * Frame panel titled "Stock Card", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock.card;

public class UIStockCard extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockCard(String module) {
		super("Stock Card", module);
	}
}
