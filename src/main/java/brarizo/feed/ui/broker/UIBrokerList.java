/*
 * Frame panel titled "Broker List", passing its title and module name to the base.
 */
package brarizo.feed.ui.broker;

public class UIBrokerList extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIBrokerList(String module) {
		super("Broker List", module);
	}
}
