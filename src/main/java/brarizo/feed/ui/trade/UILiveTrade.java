/*
 * Frame panel titled "Live Trade", passing its title and module name to the base.
 */
package brarizo.feed.ui.trade;

public class UILiveTrade extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UILiveTrade(String module) {
		super("Live Trade", module);
	}
}
