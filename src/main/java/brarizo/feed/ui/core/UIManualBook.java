/*
 * Frame panel titled "Manual Book", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIManualBook extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIManualBook(String module) {
		super("Manual Book", module);
	}
}
