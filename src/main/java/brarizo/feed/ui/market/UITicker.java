/*
 * Frame panel titled "Ticker", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UITicker extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITicker(String module) {
		super("Ticker", module);
	}
}
