/*
 * Scheduled task that runs the owner parser's pending-summary flush on each tick.
 */
package brarizo.feed.parser;

class FlushTask implements Runnable {

	final StockSummaryParser owner;

	FlushTask(StockSummaryParser owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.flushPendingSummaries();
	}
}
