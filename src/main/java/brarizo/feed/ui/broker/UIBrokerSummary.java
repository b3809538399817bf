/*
 * Frame panel titled "Broker Summary", passing its title and module name to the base.
 */
package brarizo.feed.ui.broker;

public class UIBrokerSummary extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIBrokerSummary(String module) {
		super("Broker Summary", module);
	}
}
