/*
 * Frame panel titled "Live Trade Stock", passing its title and module name to the base.
 */
package brarizo.feed.ui.trade;

public class UILiveTradeStock extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UILiveTradeStock(String module) {
		super("Live Trade Stock", module);
	}
}
