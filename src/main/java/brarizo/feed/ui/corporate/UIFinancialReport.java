/*
 * Frame panel titled "Financial Report", passing its title and module name to the base.
 */
package brarizo.feed.ui.corporate;

public class UIFinancialReport extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIFinancialReport(String module) {
		super("Financial Report", module);
	}
}
