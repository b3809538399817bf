/*
 * Frame panel titled "News & Detail", passing its title and module name to the base.
 */
package brarizo.feed.ui.global;

public class UINewsAndDetail extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UINewsAndDetail(String module) {
		super("News & Detail", module);
	}
}
