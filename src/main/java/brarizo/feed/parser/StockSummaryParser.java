/*
 * Turns stock summary lines into StockSummary records, keeps the latest record per resolved stock
 * name and board in a shared cache, and keeps running value, volume and frequency totals per board
 * and overall. Records arrive by several paths: plain batches, snapshot batches or single lines
 * that hold rows back until a finish marker, and a queue that loadPendingSummaries fills and a
 * scheduler thread drains every 500 ms. Each path looks up the previous record for the key,
 * applies the difference to the totals, stores the new record, writes it to the data store table
 * and the sink, and then recounts advancing, declining, unchanged and untraded stocks on the RG
 * board. saveModel and loadModel persist and restore the per-board totals and cached summaries for
 * each session.
 */
package brarizo.feed.parser;

import com.brarizo.ux.data.FeedRecord;
import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.EngineComponentIds;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TypeTotals;
import brarizo.feed.model.TableColumns;
import brarizo.feed.model.StockInfo;
import brarizo.feed.model.SummaryConverter;
import brarizo.feed.model.Subscription;
import brarizo.feed.model.MarketSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final
class StockSummaryParser extends AbstractFeedParser {

	/**
	 * Static, so every parser instance shares it; maps resolved stock name + "#" + board to the
	 * most recent summary, which the totals subtract when the same key arrives again.
	 */
	public static Hashtable<String, StockSummary> summaryCache = new Hashtable();
	/**
	 * Summaries in the order their key was first seen; an entry is appended only when indexOf
	 * finds no equal element.
	 */
	private Vector summaryList = new Vector();
	/**
	 * Raw lines held back until the finish marker arrives; cleared on replay and on resubscribe.
	 */
	private Vector pendingList = new Vector();
	/**
	 * Sequence numbers already applied by the deduplicating paths; cleared on resubscribe, so a
	 * replayed snapshot is applied again.
	 */
	private Vector processedSeqnos = new Vector();
	private Logger   logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Running totals keyed by board, plus the key TOTAL for all boards together.
	 */
	private Hashtable typeTotals = new Hashtable();
	/**
	 * Set once a finish line has been seen; until then, lines with an empty status are buffered.
	 */
	private boolean finished = false;
	/**
	 * Replaced by a fresh breadth message on every recount, so readers of this static field see
	 * the latest one.
	 */
	public static MarketSummary summaryMessage =new MarketSummary();
	private ScheduledExecutorService scheduler;
	/**
	 * Bytes of the lines seen by processSummaries, counted with the platform default charset.
	 */
	int byteCount = 0;
	/**
	 * Latest parsed summary per raw stock code and board, waiting for the timed flush; a newer
	 * line for the same key replaces the older one before the flush sees it.
	 */
	private Hashtable pendingSummaries = new Hashtable();

	public StockSummaryParser(FeedContext context) {
		super(context, true);
		// super.getClass() still returns this object's runtime class, so the name is this class's
		// full name.
		this.setName(super.getClass().getName());
		// a daemon thread, so the flush ticks never keep the process from ending
		this.scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		// Runs flushPendingSummaries every 500 ms, first after 500 ms, on its own thread, so it
		// runs alongside the feed thread that calls the process methods. Those, the flush and
		// loadModel hold this parser's lock, so only one thread at a time changes totals and cache.
		this.scheduler.scheduleAtFixedRate(new FlushTask(this), 500, 500, TimeUnit.MILLISECONDS);
	}

	/**
	 * Batch entry point from the feed; applies every line at once, with no finish-marker
	 * buffering.
	 */
	@Override
	public void processData(Vector l) {
		processSummaries(l);
	}

	/**
	 * Applies each line in order, then publishes the TOTAL row and the breadth counts once per
	 * batch. Any exception outside the sink call, for example while parsing a line, ends the batch
	 * there: the lines after it and the final publish are skipped, and the error is logged.
	 */
	public synchronized void processSummaries(Vector l) {
		try {
			for (int x = 0; x < l.size(); x++) {
				String line = (String) l.elementAt(x);
				byteCount += line.getBytes().length;
				StockSummary s = new StockSummary(line);
				if (s.getBoard().contentEquals("RG") && isPriorityStock(s.getStock())) {
				}
				// The cache key uses the resolved name, so codes that resolve to the same name
				// share one entry.
				s.setStock(this.resolveStockName(s.getStock()));
				String key = s.getStock() + "#" + s.getBoard();
				StockSummary previous = summaryCache.get(key);
				// First sighting of the key: every field time starts at now.
				if (previous == null) {
					if (summaryList.indexOf(s) > -1) {
					} else {
						summaryList.add(s);
					}
					s.setLastTime(System.currentTimeMillis());
					s.setHighTime(System.currentTimeMillis());
					s.setLowTime(System.currentTimeMillis());
					s.setLowTime(System.currentTimeMillis());
					s.setBidTime(System.currentTimeMillis());
					s.setOfferTime(System.currentTimeMillis());
				} else {
					// Carry the earlier times forward and refresh only the fields whose value
					// changed; e.g. last moving from 100 to 105 with bid unchanged sets lastTime
					// to now and keeps the old bidTime.
					s.setLastTime(previous.getLastTime());
					s.setHighTime(previous.getHighTime());
					s.setLowTime(previous.getLowTime());
					s.setBidTime(previous.getBidTime());
					s.setOfferTime(previous.getOfferTime());
					if (!s.getLast().equals(previous.getLast())) {
						s.setLastTime(System.currentTimeMillis());
					}
					if (!s.getHigh().equals(previous.getHigh())) {
						s.setHighTime(System.currentTimeMillis());
					}
					if (!s.getLow().equals(previous.getLow())) {
						s.setLowTime(System.currentTimeMillis());
					}
					if (!s.getBid().equals(previous.getBid())) {
						s.setBidTime(System.currentTimeMillis());
					}
					if (!s.getOffer().equals(previous.getOffer())) {
						s.setOfferTime(System.currentTimeMillis());
					}
				}
				// Both totals need previous, the record being replaced, so they must run before
				// the cache put below; with previous null the whole figures are added, otherwise
				// only the difference.
				accumulateTotal(previous, s);
				updateTypeTotal(previous, s);
				summaryCache.put(key, s);
				this.processRecord(s);
				context.getDataStore().getTable(getDataKey()).addRow(s, false, false);
				// The sink is looked up per record and its failure is caught here, so one bad
				// update does not stop the batch.
				try {
					SummarySink sink = (SummarySink) context.getComponents().get(brarizo.feed.engine.EngineComponentIds.SUMMARY_SINK);
					sink.update(s);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// TOTAL goes to the table once per batch, after all differences are applied; the
			// per-board rows were already added by updateTypeTotal.
			context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) typeTotals.get("TOTAL"), false, false);
			publishSummaryTotals();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

	/**
	 * True when the code starts with one of four fixed prefixes in any letter case, so longer
	 * codes that share a prefix match too; a null code throws.
	 */
	public static boolean isPriorityStock(String s) {
		return (s.toLowerCase().startsWith("adro") || s.toLowerCase().startsWith("bbri")
				|| s.toLowerCase().startsWith("unvr") || s.toLowerCase().startsWith("antm"));
	}

	/**
	 * Snapshot mode: lines before the finish line are buffered in pendingList. Appending them to l
	 * at the finish works because the loop rereads l.size(), so they run later in this same call
	 * with finished already set. Unlike processSummaries, it leaves the field times untouched.
	 */
	public synchronized void processUntilFinish(Vector l) {
		try {
			for (int x = 0; x < l.size(); x++) {
				String line = (String) l.elementAt(x);
				// The status comes from the last pipe-separated field; only the exact text finish
				// counts as the marker.
				String[] tk = line.split("\\|");
				StockSummary s = new StockSummary(line);
				// The subscription for the line's type takes the line's sequence number before any
				// buffering, so buffered lines still advance it.
				Subscription sub = (Subscription) subscriptions.get(s.getType());
				sub.setSeqno((int) s.getSeqno());
				if (tk[tk.length - 1].equals("finish")) {
					s.setStatus(tk[tk.length - 1]);
				}
				// lines arriving before the "finish" marker are held back and replayed afterwards
				if (s.getStatus().isEmpty() && !finished) {
					pendingList.add(line);
				} else {
					if (s.getStatus().equals("finish")) {
						finished = true;
						l.addAll(pendingList);
						pendingList.clear();
					}
					s.setStock(this.resolveStockName(s.getStock()));
					String key = s.getStock() + "#" + s.getBoard();
					StockSummary previous = summaryCache.get(key);
					if (previous == null) {
						if (summaryList.indexOf(s) > -1) {
						} else {
							summaryList.add(s);
						}
					}
					accumulateTotal(previous, s);
					updateTypeTotal(previous, s);
					summaryCache.put(key, s);
					this.processRecord(s);
					context.getDataStore().getTable(getDataKey()).addRow(s, false, false);
				}
				// The sink receives every parsed line, including those only buffered above.
				try {
					SummarySink sink = (SummarySink) context.getComponents().get(brarizo.feed.engine.EngineComponentIds.SUMMARY_SINK);
					sink.update(s);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) typeTotals.get("TOTAL"), false, false);
			publishSummaryTotals();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

	/**
	 * Runs on the scheduler thread. Each queued summary is handled as in processSummaries, but
	 * through totals helpers that do not publish per record; TOTAL and each touched board row are
	 * then published once, and breadth is recounted.
	 */
	final synchronized void flushPendingSummaries() {
		try {
			java.util.List l = new ArrayList();
			// Hashtable methods lock the table itself, so copying and clearing under that same
			// lock stops a put from loadPendingSummaries from landing between the copy and the
			// clear and being lost.
			synchronized (this.pendingSummaries) {
				l = new ArrayList(this.pendingSummaries.values());
				this.pendingSummaries.clear();
			}
			int p = l.size();
			// Boards touched in this flush, keyed by type, so each board row is added once even
			// when many records hit it.
			java.util.Map totals = new HashMap();
			for (int x = 0; x < p; x++) {
				StockSummary s = (StockSummary) l.get(x);
				if (s.getBoard().contentEquals("RG") && isPriorityStock(s.getStock()))
					;
				logger.info("data=" + s.getStock() + "#" + s.getBoard() + ":last=" + s.getLast() + ":" + s.getFrequency());
				s.setStock(this.resolveStockName(s.getStock()));
				String key = s.getStock() + "#" + s.getBoard();
				// The queue was keyed by raw code, but the cache is keyed by the resolved name set
				// just above.
				StockSummary previous = summaryCache.get(key);
				if (previous == null) {
					if (summaryList.indexOf(s) <= -1) {
						summaryList.add(s);
					}
					s.setLastTime(System.currentTimeMillis());
					s.setHighTime(System.currentTimeMillis());
					s.setLowTime(System.currentTimeMillis());
					s.setLowTime(System.currentTimeMillis());
					s.setBidTime(System.currentTimeMillis());
					s.setOfferTime(System.currentTimeMillis());
				} else {
					s.setLastTime(previous.getLastTime());
					s.setHighTime(previous.getHighTime());
					s.setLowTime(previous.getLowTime());
					s.setBidTime(previous.getBidTime());
					s.setOfferTime(previous.getOfferTime());
					if (!s.getLast().equals(previous.getLast())) {
						s.setLastTime(System.currentTimeMillis());
					}
					if (!s.getHigh().equals(previous.getHigh())) {
						s.setHighTime(System.currentTimeMillis());
					}
					if (!s.getLow().equals(previous.getLow())) {
						s.setLowTime(System.currentTimeMillis());
					}
					if (!s.getBid().equals(previous.getBid())) {
						s.setBidTime(System.currentTimeMillis());
					}
					if (!s.getOffer().equals(previous.getOffer())) {
						s.setOfferTime(System.currentTimeMillis());
					}
					// A remark of - means no new remark, so the earlier one is kept; a null remark
					// is left as it is.
					if (s.getRemarks() != null) {
						if (s.getRemarks().contentEquals("-") && previous.getRemarks() != null) {
							s.setRemarks(previous.getRemarks());
						}
					}
				}
				// publish is false, so totals are sent once after the loop instead of once per
				// record.
				accumulateOverallTotal(previous, s, false);
				TypeTotals totaltmp = accumulateTypeTotal(previous, s, false);
				// null means the board total failed and was logged; that board is left out of this
				// flush's rows.
				if (totaltmp != null) {
					totals.put(totaltmp.getType(), totaltmp);
				}
				summaryCache.put(key, s);
				this.processRecord(s);
				context.getDataStore().getTable(getDataKey()).addRow(s, false, false);
				try {
					SummarySink sink = (SummarySink) context.getComponents().get(brarizo.feed.engine.EngineComponentIds.SUMMARY_SINK);
					sink.update(s);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// TOTAL goes to the market totals component and the table on every tick, even when
			// nothing was queued.
			TypeTotals total = (TypeTotals) typeTotals.get("TOTAL");
			context.getComponents().get(brarizo.feed.engine.EngineComponentIds.MARKET_TOTALS).processRecord(total);
			context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) typeTotals.get("TOTAL"), false, false);
			if (totals.size() > 0) {
				try {
					totals.values().forEach(_v -> {
						context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) _v, false, false);
					});
				} catch (Exception e2) {
				}
			}
			publishSummaryTotals();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

	/**
	 * Applies the same difference rule as updateTypeTotal to the total for s's board and returns
	 * it, or null if anything throws. Example: board volume 5000 and a new key with 300 gives
	 * 5300; the same key again with 450 gives 5000 - 300 + 450 = 5450.
	 */
	protected TypeTotals accumulateTypeTotal(StockSummary old, StockSummary s, boolean publish) {
		TypeTotals total;
		try {
			total = (TypeTotals) typeTotals.get(s.getBoard());
			// The first record seen for a board starts that board's total with its own figures.
			if (total == null) {
				total = new TypeTotals();
				total.setType(s.getBoard());
				total.setValue(new Double(s.getValue().doubleValue()));
				total.setVolume(new Double(s.getVolume().doubleValue()));
				total.setFrequency(new Double(s.getFrequency().doubleValue()));
				typeTotals.put(s.getBoard(), total);
			} else if (old == null) {
				total.setValue(new Double(total.getValue() + s.getValue().doubleValue()));
				total.setVolume(new Double(total.getVolume() + s.getVolume().doubleValue()));
				total.setFrequency(new Double(total.getFrequency() + s.getFrequency()));
			} else if (old != null) {
				total.setValue(new Double(
						(double) ((total.getValue() - old.getValue()) + s.getValue().doubleValue())));
				total.setVolume(new Double(
						(double) ((total.getVolume() - old.getVolume()) + s.getVolume().doubleValue())));
				total.setFrequency(new Double((double) ((total.getFrequency() - old.getFrequency()) + s.getFrequency())));
			}
			if (publish) {
				context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow(total, false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
			return null;
		}
		return total;
	}

	/**
	 * Same delta rule as accumulateTotal; a failed record leaves TOTAL unchanged and is logged.
	 */
	private void accumulateOverallTotal(StockSummary old, StockSummary s, boolean publish) {
		try {
			TypeTotals total = (TypeTotals) typeTotals.get("TOTAL");
			if (total == null) {
				total = new TypeTotals();
				total.setType("TOTAL");
				total.setValue(new Double(s.getValue().doubleValue()));
				total.setVolume(new Double(s.getVolume().doubleValue()));
				total.setFrequency(new Double(s.getFrequency().doubleValue()));
				typeTotals.put("TOTAL", total);
			} else if (old == null) {
				total.setValue(new Double(total.getValue() + s.getValue().doubleValue()));
				total.setVolume(new Double(total.getVolume() + s.getVolume().doubleValue()));
				total.setFrequency(new Double(total.getFrequency() + s.getFrequency()));
			} else if (old != null) {
				total.setValue(new Double(
						(double) ((total.getValue() - old.getValue()) + s.getValue().doubleValue())));
				total.setVolume(new Double(
						(double) ((total.getVolume() - old.getVolume()) + s.getVolume().doubleValue())));
				total.setFrequency(new Double((double) ((total.getFrequency() - old.getFrequency()) + s.getFrequency())));
			}
			// Only publishes when asked; flushPendingSummaries passes false and sends TOTAL itself
			// after its loop.
			if (publish) {
				context.getComponents().get(brarizo.feed.engine.EngineComponentIds.MARKET_TOTALS).processRecord(total);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

	/**
	 * Like processUntilFinish, but a line whose sequence number was already applied is skipped;
	 * the number is recorded only after the record has gone through the totals, the cache and the
	 * table.
	 */
	public synchronized void processDeduplicated(Vector l) {
		try {
			for (int x = 0; x < l.size(); x++) {
				String line = (String) l.elementAt(x);
				String[] tk = line.split("\\|");
				StockSummary s = new StockSummary(line);
				Subscription sub = (Subscription) subscriptions.get(s.getType());
				sub.setSeqno((int) s.getSeqno());
				if (tk[tk.length - 1].equals("finish")) {
					s.setStatus(tk[tk.length - 1]);
				}
				if (s.getStatus().isEmpty() && !finished) {
					pendingList.add(line);
				} else if (!processedSeqnos.contains(s.getSeqno())) {
					if (s.getStatus().equals("finish")) {
						finished = true;
						l.addAll(pendingList);
						pendingList.clear();
					}
					s.setStock(this.resolveStockName(s.getStock()));
					String key = s.getStock() + "#" + s.getBoard();
					StockSummary previous = summaryCache.get(key);
					if (previous == null) {
						if (summaryList.indexOf(s) > -1) {
						} else {
							summaryList.add(s);
						}
					}
					accumulateTotal(previous, s);
					updateTypeTotal(previous, s);
					summaryCache.put(key, s);
					this.processRecord(s);
					context.getDataStore().getTable(getDataKey()).addRow(s, false, false);
					processedSeqnos.add(s.getSeqno());
				}
				try {
					SummarySink sink = (SummarySink) context.getComponents().get(brarizo.feed.engine.EngineComponentIds.SUMMARY_SINK);
					sink.update(s);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) typeTotals.get("TOTAL"), false, false);
			publishSummaryTotals();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

	/**
	 * Looks up by name, then board; the name must be the resolved one used when the record was
	 * cached.
	 */
	public StockSummary getSummary(String k, String type) {
		String key = k + "#" + type;
		return summaryCache.get(key);
	}

	/**
	 * Clears the finish state and buffers, so the next snapshot is held back until its finish line
	 * and its sequence numbers are applied afresh.
	 */
	@Override
	public void resubscribe() {
		this.finished = false;
		this.pendingList.clear();
		this.processedSeqnos.clear();
		String ckey;
		Subscription sub;
		// b keeps only the result of the last subscribe call; with no subscriptions it stays false
		// and the fallback below runs.
		boolean b = false;
		Set keys = subscriptions.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			ckey = (String) it.next();
			sub = (Subscription) subscriptions.get(ckey);
			b = this.subscribe(sub);
		}
		logger.info("resubscribe all request " + b);
		// Falls back to a new, reset subscription under the stock-summary key, replacing any entry
		// there, and subscribes it.
		if (!b) {
			String skeys = EngineComponentIds.STOCK_SUMMARY;
			sub = createSubscription(skeys);
			sub.reset();
			subscriptions.put(skeys, sub);
			this.subscribe(sub);
		}
	}

	/**
	 * Counts RG board entries across the whole cache: a change above zero is advancing, below zero
	 * is declining, zero with trades is unchanged, and zero frequency is untraded whatever the
	 * change. Example: RG entries with changes +5 and -2 (both traded) and 0 with no trades give
	 * advancing 1, declining 1, unchanged 0, untraded 1.
	 */
	private void publishSummaryTotals() {
		double up = 0;
		double dwn = 0;
		double flat = 0;
		double empty = 0;
		Vector _seriesZeros = new Vector();
		for (Iterator it = summaryCache.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			StockSummary v = summaryCache.get(key);
			if (v.getBoard().equals("RG")) {
				if (v.getChange() > 0) {
					up++;
				} else if (v.getChange() < 0) {
					dwn++;
				} else if (v.getChange().doubleValue() == 0 && v.getFrequency() > 0) {
					flat++;
				}
			}
			if (v.getBoard().equals("RG") && v.getFrequency().doubleValue() == 0 && !_seriesZeros.contains(v.getStock())) {
				empty++;
				_seriesZeros.add(v.getStock());
			}
		}
		// A new message object each time, sent to the market totals component.
		summaryMessage = new MarketSummary();
		summaryMessage.setActiontype("SUMMARY");
		summaryMessage.setAdvancing(new Double(up));
		summaryMessage.setDeclining(new Double(dwn));
		summaryMessage.setUnchanged(new Double(flat));
		summaryMessage.setUntraded(new Double(empty));
		context.getComponents().get(brarizo.feed.engine.EngineComponentIds.MARKET_TOTALS).processRecord(summaryMessage);

	}

	/**
	 * Applies a record to TOTAL and sends TOTAL to the market totals component on every call. With
	 * old null the record's figures are added; otherwise old's figures are swapped for the new
	 * ones: value 1000, old 200 and new 250 gives 1050.
	 */
	private void accumulateTotal(StockSummary old, StockSummary s) {
		TypeTotals total = (TypeTotals) typeTotals.get("TOTAL");
		// If TOTAL does not exist yet, it starts from this record alone, whatever old holds.
		if (total == null) {
			total = new TypeTotals();
			total.setType("TOTAL");
			total.setValue(new Double(s.getValue().doubleValue()));
			total.setVolume(new Double(s.getVolume().doubleValue()));
			total.setFrequency(new Double(s.getFrequency().doubleValue()));
			typeTotals.put("TOTAL", total);
		} else if (old == null) {
			total.setValue(new Double(total.getValue() + s.getValue().doubleValue()));
			total.setVolume(new Double(total.getVolume() + s.getVolume().doubleValue()));
			total.setFrequency(new Double(total.getFrequency() + s.getFrequency()));
		} else if (old != null) {
			total.setValue(new Double(
					(double) ((total.getValue() - old.getValue()) + s.getValue().doubleValue())));
			total.setVolume(new Double(
					(double) ((total.getVolume() - old.getVolume()) + s.getVolume().doubleValue())));
			total.setFrequency(new Double((double) ((total.getFrequency() - old.getFrequency()) + s.getFrequency())));
		}
		context.getComponents().get(brarizo.feed.engine.EngineComponentIds.MARKET_TOTALS).processRecord(total);
	}

	/**
	 * Per-board version of accumulateTotal, keyed by s's board, that adds the board's row to the
	 * type-totals table on every call; unlike accumulateTypeTotal, its exceptions reach the
	 * caller.
	 */
	protected void updateTypeTotal(StockSummary old, StockSummary s) {
		TypeTotals total = (TypeTotals) typeTotals.get(s.getBoard());
		if (total == null) {
			total = new TypeTotals();
			total.setType(s.getBoard());
			total.setValue(new Double(s.getValue().doubleValue()));
			total.setVolume(new Double(s.getVolume().doubleValue()));
			total.setFrequency(new Double(s.getFrequency().doubleValue()));
			typeTotals.put(s.getBoard(), total);
		} else if (old == null) {
			total.setValue(new Double(total.getValue() + s.getValue().doubleValue()));
			total.setVolume(new Double(total.getVolume() + s.getVolume().doubleValue()));
			total.setFrequency(new Double(total.getFrequency() + s.getFrequency()));
		} else if (old != null) {
			total.setValue(new Double(
					(double) ((total.getValue() - old.getValue()) + s.getValue().doubleValue())));
			total.setVolume(new Double(
					(double) ((total.getVolume() - old.getVolume()) + s.getVolume().doubleValue())));
			total.setFrequency(new Double((double) ((total.getFrequency() - old.getFrequency()) + s.getFrequency())));
		}
		context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow(total, false, false);
	}

	@Override
	protected Integer getDataKey() {
		return DataKeys.STOCK_SUMMARY;
	}

	@Override
	public List processRecord(FeedRecord rec) {
		return SummaryConverter.convert(rec);
	}

	/**
	 * Writes every row of the type-totals table, with the subscription's sequence number and a
	 * fixed tag, to a per-session file that loadModel reads back, then calls the base class.
	 */
	@Override
	protected void saveModel(Subscription s) {
		String file = "data/session/" + FeedConfig.sessionId + "-5S.cache";
		logger.info("save model " + file);
		Vector all = new Vector(50, 10);
		if (getDataKey() != null) {
			int xa = context.getDataStore().getTable(DataKeys.TYPE_TOTALS).getRowCount();
			for (int idx = 0; idx < xa; idx++) {
				all.addElement(context.getDataStore().getTable(DataKeys.TYPE_TOTALS).rowAt(idx));
			}
			HashMap mp = new HashMap(2);
			mp.put("seq", new Integer(s.getSeqno()));
			mp.put("msg", "5S");
			mp.put("data", all);
			Utils.writeFile(file, Utils.serialize(mp));
		}
		super.saveModel(s);
	}

	@Override
	protected synchronized int loadModel(String file) {
		int seq = 0;
		String k;
		Object o;
		// Seeds an empty total for every column key so that later lookups by board find an entry.
		// Saved totals then replace them. The previous logon's summaries go with its totals, so each
		// snapshot line adds its whole value to the fresh totals and the breadth counts this logon's.
		summaryCache.clear();
		for (Iterator it = TableColumns.columns.keySet().iterator(); it.hasNext();) {
			o = it.next();
			TypeTotals total = new TypeTotals();
			total.setType((String) o);
			typeTotals.put(total.getType(), total);
		}
		try {
			o = Utils.readFile("data/session/" + FeedConfig.sessionId + "-5S.cache");
			if (o != null) {
				HashMap m = (HashMap) Utils.deserialize((byte[]) o);
				Vector v = (Vector) m.get("data");
				for (int x = 0; x < v.size(); x++) {
					o = v.elementAt(x);
					FeedRecord rr = (FeedRecord) o;
					// Loaded rows replace the seeded entries of the same type and are shown in the
					// table.
					context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow(rr, false, false);
					TypeTotals total = (TypeTotals) rr;
					typeTotals.put(total.getType(), total);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
		try {
			// Table updates are bracketed by begin and end; the finally block ends the update even
			// when reading fails.
			context.getDataStore().getTable(getDataKey()).beginUpdate();
			o = Utils.readFile(cacheFile(file));
			if (o != null) {
				HashMap m = (HashMap) Utils.deserialize((byte[]) o);
				Vector v = (Vector) m.get("data");
				for (int x = 0; x < v.size(); x++) {
					o = v.elementAt(x);
					StockSummary rr = (StockSummary) o;
					k = rr.getStock() + "#" + rr.getBoard();
					summaryCache.put(k, rr);
					if (getDataKey() != null) {
						context.getDataStore().getTable(getDataKey()).addRow(rr, false, false);
						int xxa = summaryList.indexOf(rr);
						if (xxa > -1) {
						} else {
							summaryList.add(rr);
						}
					}
				}
				seq = (Integer) m.get("seq");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		} finally {
			context.getDataStore().getTable(getDataKey()).endUpdate();
		}
		// Breadth is recounted from the restored cache, so the counts match it before live lines
		// arrive.
		publishSummaryTotals();
		return seq;
	}

	/**
	 * Looks in the stock queue table rather than the stock map, and returns an empty string, not
	 * the code, when nothing is found.
	 */
	protected String lookupStockName(String sc) {
		StockInfo o = (StockInfo) context.getDataStore().getTable(brarizo.feed.engine.DataKeys.STOCK_QUEUE).findByKey(new String[] { sc });
		String rc = o != null ? o.getName() : "";
		return rc;
	}

	/**
	 * Codes missing from the stock map resolve to the code itself.
	 */
	protected String resolveStockName(String c) {
		StockInfo o = (StockInfo) context.getDataStore().getMap(brarizo.feed.engine.DataKeys.STOCK_MAP).get(c);
		String rc = o != null ? o.getName() : c;
		return rc;
	}

	/**
	 * Builds the key with t first, so t must be the resolved stock name and sc the board.
	 */
	public StockSummary findSummaryReversed(String sc, String t) {
		String k = t + "#" + sc;
		return summaryCache.get(k);
	}

	@Override
	public void processRawData(Vector l) {

	}

	/**
	 * Single-line form of processDeduplicated that also publishes TOTAL and the breadth counts
	 * after each applied line. Buffered lines are replayed through recursive calls, which reenter
	 * this synchronized method on the same thread.
	 */
	@Override
	public synchronized void onLine(String line) {
		String[] tk = line.split("\\|");
		StockSummary s = new StockSummary(line);
		Subscription sub = (Subscription) subscriptions.get(s.getType());
		sub.setSeqno((int) s.getSeqno());
		if (tk[tk.length - 1].equals("finish")) {
			s.setStatus(tk[tk.length - 1]);
		}
		if (s.getStatus().isEmpty() && !finished) {
			pendingList.add(line);
		} else if (!processedSeqnos.contains(s.getSeqno())) {
			// As in the batch methods, the buffered lines are replayed at the finish marker, here
			// before the finish line itself.
			if (s.getStatus().equals("finish")) {
				finished = true;
				// Iterates a copy; each replayed line has an empty status, so with finished now
				// set it takes the applying branch.
				for (Object o : pendingList.toArray()) onLine((String) o);
				pendingList.clear();
			}
			s.setStock(this.resolveStockName(s.getStock()));
			String key = s.getStock() + "#" + s.getBoard();
			StockSummary previous = summaryCache.get(key);
			if (previous == null) {
				if (summaryList.indexOf(s) > -1) {
				} else {
					summaryList.add(s);
				}
			}
			accumulateTotal(previous, s);
			updateTypeTotal(previous, s);
			summaryCache.put(key, s);
			this.processRecord(s);
			context.getDataStore().getTable(getDataKey()).addRow(s, false, false);
			processedSeqnos.add(s.getSeqno());
			context.getDataStore().getTable(DataKeys.TYPE_TOTALS).addRow((TypeTotals) typeTotals.get("TOTAL"), false, false);
			publishSummaryTotals();
		}
	}

	/**
	 * Returns the cached summaries whose board equals indexType exactly, in the cache's iteration
	 * order.
	 */
	public List filterByType(String indexType) {
		return summaryCache.values().stream().filter(c -> {
			return ((StockSummary) c).getBoard().contentEquals(indexType);
		}).collect(Collectors.toList());
	}

	/**
	 * Parses each line and queues it under raw code and board for the next flush. It does not take
	 * the parser's lock; the Hashtable's own locking guards each put. A line that fails to parse
	 * ends the loop, so later lines are not queued, while earlier ones stay queued.
	 */
	public void loadPendingSummaries(Vector l) {
		try {
			int p = l.size();
			for (int x = 0; x < p; x++) {
				String line = (String) l.get(x);
				StockSummary s = new StockSummary();
				s.parse(line);
				this.pendingSummaries.put(s.getStock() + "#" + s.getBoard(), s);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(Utils.getStackTrace(e));
		}
	}

}
