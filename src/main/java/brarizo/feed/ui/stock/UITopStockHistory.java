/*
 * Frame panel titled "Top Stock History", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UITopStockHistory extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITopStockHistory(String module) {
		super("Top Stock History", module);
	}
}
