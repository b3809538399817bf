package brarizo.feed.parser;

import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedContext;
import brarizo.feed.engine.FeedTable;
import brarizo.feed.model.OrderSource;

import java.util.Vector;

/**
 * Test parser of the order queue: keeps each line as an OrderSource row, then prints the counts.
 */
public class TestQueueParser extends AbstractFeedParser {

	FeedTable model = new FeedTable(new int[0]);

	public TestQueueParser(FeedContext context) {
		super(context, false);
	}

	@Override
	public void processData(Vector lines) {
		for (Object line : lines)
			model.addRow(new OrderSource((String) line), false, false);
		new RowCountPrinter(this).run();
	}
}
