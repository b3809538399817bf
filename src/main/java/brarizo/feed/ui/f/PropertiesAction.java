/*
 * Popup menu action of MarketSummaryPanel that opens the properties of the panel's table by
 * calling its showProperties.
 */
package brarizo.feed.ui.f;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction {
	final MarketSummaryPanel panel;
	PropertiesAction(MarketSummaryPanel panel) {
		this.panel = panel;
	}
	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.table.showProperties();
    }
}
