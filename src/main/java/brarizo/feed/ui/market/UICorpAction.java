/*
 * Frame panel titled "Corporate Action", passing its title and module name to the base.
 */
package brarizo.feed.ui.market;

public class UICorpAction extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UICorpAction(String module) {
		super("Corporate Action", module);
	}
}
