/*
 * Frame panel titled "Time Trade Price", passing its title and module name to the base.
 */
package brarizo.feed.ui.trade;

public class UITimeTradePrice extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITimeTradePrice(String module) {
		super("Time Trade Price", module);
	}
}
