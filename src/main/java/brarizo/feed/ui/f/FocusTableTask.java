package brarizo.feed.ui.f;

/**
 * Requests focus for the table later on the event thread.
 */
class FocusTableTask implements Runnable {
		final MarketSummaryPanel panel;
		FocusTableTask(MarketSummaryPanel m) {
			this.panel = m;
		}
		@Override
		public void run() {
			panel.table.getTable().requestFocus();
		}
	}
