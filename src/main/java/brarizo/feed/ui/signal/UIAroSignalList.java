/*
 * Frame panel titled "Signal List", passing its title and module name to the base.
 */
package brarizo.feed.ui.signal;

public class UIAroSignalList extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIAroSignalList(String module) {
		super("Signal List", module);
	}
}
