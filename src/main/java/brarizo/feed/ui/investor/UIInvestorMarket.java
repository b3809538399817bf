/*
 * Frame panel titled "Investor Market", passing its title and module name to the base.
 */
package brarizo.feed.ui.investor;

public class UIInvestorMarket extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIInvestorMarket(String module) {
		super("Investor Market", module);
	}
}
