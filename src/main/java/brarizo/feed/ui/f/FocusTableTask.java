/*
 * Runnable queued on the event thread that gives keyboard focus to the summary panel's table.
 */
package brarizo.feed.ui.f;

class FocusTableTask implements Runnable {
		final MarketSummaryPanel panel;
		FocusTableTask(MarketSummaryPanel panel) {
			this.panel = panel;
		}
		@Override
		public void run() {
			panel.table.getTable().requestFocus();
		}
	}
