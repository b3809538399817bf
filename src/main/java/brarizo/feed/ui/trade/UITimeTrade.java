/*
 * Frame panel titled "Time Trade", passing its title and module name to the base.
 */
package brarizo.feed.ui.trade;

public class UITimeTrade extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITimeTrade(String module) {
		super("Time Trade", module);
	}
}
