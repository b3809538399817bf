/*
 * Frame panel titled "News", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UINews extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UINews(String module) {
		super("News", module);
	}
}
