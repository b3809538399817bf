/*
 * Frame panel titled "News", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIDialogNews extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIDialogNews(String module) {
		super("News", module);
	}
}
