/*
 * Reads the breadth record keyed "SUMMARY" from the feed's marketSummary model and writes its
 * advancing, declining, unchanged and untraded counts, formatted with intFormat, into the panel's
 * four labels. refreshSummary queues it on the event thread.
 */
package brarizo.feed.ui.f;

import brarizo.application.AppContext;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.model.MarketSummary;

class SummaryRefreshTask implements Runnable {
		final MarketSummaryPanel panel;
		SummaryRefreshTask(MarketSummaryPanel panel) {
			this.panel = panel;
		}
		@Override
		public void run() {
			MarketSummary summary = ((MarketSummary) ((AppContext)panel.appContext).getFeed().getModel(DataKeys.marketSummary)
					.findByKey(new Object[]{"SUMMARY"}));
			// With no record yet the labels keep their current text, which starts as a single
			// space.
			if (summary != null) {
				panel.advLabel.setText(MarketSummaryPanel.intFormat.format(summary.getAdvancing()
						.doubleValue()));
				panel.decLabel.setText(MarketSummaryPanel.intFormat.format(summary.getDeclining()
						.doubleValue()));
				panel.unchangedLabel.setText(MarketSummaryPanel.intFormat.format(summary.getUnchanged()
						.doubleValue()));
				panel.untradedLabel.setText(MarketSummaryPanel.intFormat.format(summary.getUntraded()
						.doubleValue()));
			}
		}
	}
