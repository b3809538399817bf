/*
 * Prints each row's count from the owner's model to standard output, one line per row; every row
 * must be an OrderSource.
 */
package brarizo.feed.parser;

import brarizo.feed.model.OrderSource;

class RowCountPrinter implements Runnable {
	final TestQueueParser owner;

	RowCountPrinter(TestQueueParser owner) {
		this.owner = owner;
	}

	public void run() {
		int p = owner.model.rowCount();
		for (int x = 0; x < p; x++) {
			OrderSource od = (OrderSource) owner.model.rowAt(x);
			System.out.println("rowcount2:" + od.getCount());
		}

	}
}
