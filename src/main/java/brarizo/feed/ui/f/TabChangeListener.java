/*
 * On every tab selection, logs the selected index and calls loadMarketData on the browser panel at
 * that same index in browserPanels.
 */
package brarizo.feed.ui.f;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
		final FeedPanel panel;
		TabChangeListener(FeedPanel feedPanel) {
			super();
			panel = feedPanel;
		}
		@Override
		public void stateChanged(ChangeEvent event) {
			panel.logger.info("tab selected "+panel.tabs.getSelectedIndex());
			panel.browserPanels[panel.tabs.getSelectedIndex()].loadMarketData();
		}
	}
