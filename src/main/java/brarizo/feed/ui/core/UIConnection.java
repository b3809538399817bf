/*
 * Frame panel titled "Connection", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIConnection extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIConnection(String module) {
		super("Connection", module);
	}
}
