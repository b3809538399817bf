/*
 * Frame panel titled "Foreign Activity", passing its title and module name to the base.
 */
package brarizo.feed.ui.investor;

public class UIForeignActivity extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIForeignActivity(String module) {
		super("Foreign Activity", module);
	}
}
