/*
 * Frame panel titled "Shortcut", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIDialogShortcut extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIDialogShortcut(String module) {
		super("Shortcut", module);
	}
}
