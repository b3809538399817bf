/*
 * Frame panel titled "Top Broker", passing its title and module name to the base.
 */
package brarizo.feed.ui.broker;

public class UITopBroker extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITopBroker(String module) {
		super("Top Broker", module);
	}
}
