/*
 * Frame panel titled "Sectoral Card", passing its title and module name to the base.
 */
package brarizo.feed.ui.stock.card;

public class UISectoralCard extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UISectoralCard(String module) {
		super("Sectoral Card", module);
	}
}
