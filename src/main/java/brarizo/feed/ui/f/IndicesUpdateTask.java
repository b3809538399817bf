/*
 * Carries one Indices update to the event thread, where run hands it to
 * MarketSummaryPanel.updateIndices.
 */
package brarizo.feed.ui.f;

import brarizo.feed.model.Indices;

class IndicesUpdateTask implements Runnable {
		final MarketSummaryPanel panel;
		final Indices indices;
		IndicesUpdateTask(MarketSummaryPanel panel, Indices indices) {
			this.panel = panel;
			this.indices = indices;
		}
		@Override
		public void run() {
			panel.updateIndices(indices);
		}
	}
