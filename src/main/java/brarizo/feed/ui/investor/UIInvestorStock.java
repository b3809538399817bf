/*
 * Frame panel titled "Investor Stock", passing its title and module name to the base.
 */
package brarizo.feed.ui.investor;

public class UIInvestorStock extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIInvestorStock(String module) {
		super("Investor Stock", module);
	}
}
