/*
 * Frame panel titled "News Link", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIDialogNewsLink extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIDialogNewsLink(String module) {
		super("News Link", module);
	}
}
