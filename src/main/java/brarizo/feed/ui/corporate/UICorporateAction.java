/*
 * Frame panel titled "Corporate Action", passing its title and module name to the base.
 */
package brarizo.feed.ui.corporate;

public class UICorporateAction extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UICorporateAction(String module) {
		super("Corporate Action", module);
	}
}
