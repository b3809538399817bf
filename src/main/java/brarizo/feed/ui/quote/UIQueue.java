/*
 * Frame panel titled "Queue", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UIQueue extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIQueue(String module) {
		super("Queue", module);
	}
}
