/*
 * Hands each incoming batch to the stock-summary parser held among the context's components, which
 * only parses and queues the lines for its timed flush; lone lines are only logged. If the cast or
 * the hand-off throws, the trace is printed and logged, and the batch is dropped.
 */
package brarizo.feed.parser;

import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.EngineComponentIds;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public
class SummaryForwarder extends AbstractFeedParser{

  private Logger log = LoggerFactory.getLogger(this.getClass());

  public
  SummaryForwarder(FeedContext context) {
    super(context, true);
  }

  public void processRawData(Vector l) {

  }
  
  @Override
  public void onLine(String line) {
    log.info("data stock summ "+line);
  }

  public void processData(Vector l) {

    forwardSummaries(l);
  }

  private void forwardSummaries(Vector l) {
    try {
      StockSummaryParser summp = (StockSummaryParser)super.context.getComponents().get(EngineComponentIds.STOCK_SUMMARY);
      summp.loadPendingSummaries(l);
    }catch(Exception e) {
      e.printStackTrace();
      log.error(Utils.getStackTrace(e));
    }
  }
}
