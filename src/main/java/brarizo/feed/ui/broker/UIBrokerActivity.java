/*
 * Frame panel titled "Broker Activity", passing its title and module name to the base.
 */
package brarizo.feed.ui.broker;

public class UIBrokerActivity extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIBrokerActivity(String module) {
		super("Broker Activity", module);
	}
}
