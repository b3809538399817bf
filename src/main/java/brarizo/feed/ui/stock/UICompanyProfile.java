/*
 * Frame panel titled "Company Profile", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock;

public class UICompanyProfile extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UICompanyProfile(String module) {
		super("Company Profile", module);
	}
}
