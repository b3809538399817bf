/*
 * Frame panel titled "Top Stock", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UITopStock extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITopStock(String module) {
		super("Top Stock", module);
	}
}
