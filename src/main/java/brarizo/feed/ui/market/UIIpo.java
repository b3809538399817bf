/*
 * Frame panel titled "IPO", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UIIpo extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIIpo(String module) {
		super("IPO", module);
	}
}
