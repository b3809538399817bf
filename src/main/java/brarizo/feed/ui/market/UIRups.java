/*
 * Frame panel titled "RUPS", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UIRups extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIRups(String module) {
		super("RUPS", module);
	}
}
