/*
 * Frame panel titled "Global News", passing its title and module name to the base.
 */
package brarizo.feed.ui.global;

public class UIGlobalNews extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIGlobalNews(String module) {
		super("Global News", module);
	}
}
