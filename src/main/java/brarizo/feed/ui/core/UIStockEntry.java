/*
 * Frame panel titled "Stock Entry", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIStockEntry extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIStockEntry(String module) {
		super("Stock Entry", module);
	}
}
