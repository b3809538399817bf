/*
 * Frame panel titled "Indices", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UIIndices extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIIndices(String module) {
		super("Indices", module);
	}
}
