/*
 * Frame panel titled "Change Password", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIFeedChgPassword extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIFeedChgPassword(String module) {
		super("Change Password", module);
	}
}
