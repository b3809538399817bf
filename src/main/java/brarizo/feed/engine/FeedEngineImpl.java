package brarizo.feed.engine;

import brarizo.application.BrariZo;
import brarizo.feed.core.AbstractFeedParser;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedEngine;
import brarizo.feed.core.FeedListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.Indices;
import brarizo.feed.model.StockInfo;
import brarizo.feed.model.Subscription;
import brarizo.feed.parser.MarketTotals;
import brarizo.feed.parser.StockSummaryParser;
import brarizo.feed.parser.SummaryForwarder;
import brarizo.feed.parser.SummarySink;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * The feed engine: builds the context, its data store and components, logs on to the broker host
 * through the connection and hands the data lines on: SS batches to the SummaryForwarder (the stock
 * summary parser applies them), IDX to the indices table and channel, ST to the stock queue and map.
 */
public class FeedEngineImpl implements FeedEngine {

	private final FeedConnectionSocket connection = new FeedConnectionSocket(this);
	private final FeedContext context = new FeedContext(connection);
	private final SummaryForwarder forwarder = new SummaryForwarder(context);
	private final Vector subscriptions = new Vector();
	private FeedListener listener;
	private boolean active;
	private Session session;
	private String userId;
	private String password;

	public FeedEngineImpl() {
		Map<String, AbstractFeedParser> components = context.getComponents();
		StockSummaryParser summary = new StockSummaryParser(context);
		components.put(EngineComponentIds.STOCK_SUMMARY, summary);
		components.put(EngineComponentIds.SUMMARY_SINK, new SummarySink(context));
		components.put(EngineComponentIds.MARKET_TOTALS, new MarketTotals(context));
		connection.getDispatcher().setChannel(EngineComponentIds.indices, getModel(DataKeys.indices));
		// seeds the board totals, so the summary parser's ticks publish totals before the first line
		summary.load();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setListener(FeedListener listener) {
		this.listener = listener;
	}

	public void logon(String user, String pwd) {
		new Thread(() -> {
			listener.onLogonStarted();
			String failure = open(user, pwd);
			if (failure != null) {
				listener.onLogonFailed(failure);
				return;
			}
			for (AbstractFeedParser c : context.getComponents().values())
				c.load();
			for (String[] t : new String[][] { { "ST", "*" }, { "CHI", "COMPOSITE" } })
				if (subscriptions.stream().noneMatch(o -> ((Subscription) o).getType().equals(t[0])))
					subscriptions.add(new Subscription(t[0], t[1]));
			resubscribe();
			listener.onLogonStatus(userId);
		}, "feed-logon").start();
	}

	/** Connects and logs on; null when logged on, else the reason. */
	private String open(String user, String pwd) {
		String host = BrariZo.resolveHost().replace("http://", "");
		try {
			connection.connect(host);
			String[] r = connection.request("LOGON", user, pwd).get(15, TimeUnit.SECONDS);
			if (!r[3].equals("OK")) {
				connection.close();
				return r.length > 5 ? r[5] : "Logon failed";
			}
			userId = r[4];
			password = pwd;
			session = new Session(userId);
			FeedConfig.sessionId = userId + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
			return null;
		} catch (Exception e) {
			connection.close();
			return "Cannot connect to " + host + ": " + e.getMessage();
		}
	}

	private void resubscribe() {
		for (Object o : subscriptions.toArray()) {
			Subscription s = (Subscription) o;
			connection.subscribe(s.getType(), s.getKey(), s.getSeqno());
		}
		for (AbstractFeedParser c : context.getComponents().values())
			c.resubscribe();
	}

	public void reconnect(int attempt) {
		new Thread(() -> {
			listener.onReconnectStatus("Reconnecting, attempt " + attempt);
			try {
				Thread.sleep(Math.min(attempt, 10) * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			String failure = open(userId, password);
			if (failure != null) {
				listener.onReconnectFailed(failure);
				return;
			}
			resubscribe();
			listener.onReconnected();
		}, "feed-reconnect").start();
	}

	/** Saves the session caches, logs out and closes the connection; the subscriptions stay for the next logon. */
	public void logout() {
		if (session != null)
			for (AbstractFeedParser c : context.getComponents().values())
				c.save();
		// the server closes the socket after LOGOUT: with no session that is no disconnect
		session = null;
		try {
			connection.request("LOGOUT").get(5, TimeUnit.SECONDS);
		} catch (Exception e) {
		}
		connection.close();
	}

	public void changePassword(String oldPassword, String newPassword) {
		new Thread(() -> {
			try {
				String[] r = connection.request("CHGPWD", oldPassword, newPassword).get(15, TimeUnit.SECONDS);
				if (r[3].equals("OK")) {
					password = newPassword;
					listener.onChangePasswordDone();
				} else
					listener.onChangePasswordReply(r.length > 5 ? r[5] : r[3]);
			} catch (Exception e) {
				listener.onChangePasswordReply(e.getMessage());
			}
		}, "feed-chgpwd").start();
	}

	/** Data lines of one type from one frame. */
	public void onData(String type, Vector lines) {
		for (Object o : subscriptions.toArray())
			if (((Subscription) o).getType().equals(type))
				((Subscription) o).setSeqno((int) Utils.parseDouble(((String) lines.lastElement()).split("\\|")[2], 0));
		if (type.equals(EngineComponentIds.STOCK_SUMMARY))
			forwarder.processData(lines);
		for (Object o : lines) {
			String line = (String) o;
			if (type.equals(EngineComponentIds.indices)) {
				Indices ind = new Indices(line);
				getModel(DataKeys.indices).addRow(ind, false, false);
				getModel(DataKeys.indices).fire(ind);
			} else if (type.equals("ST")) {
				StockInfo info = new StockInfo(line);
				getModel(DataKeys.STOCK_QUEUE).addRow(info, false, false);
				context.getDataStore().getMap(DataKeys.STOCK_MAP).put(info.getCode(), info);
			}
		}
	}

	public void onSignedInElsewhere() {
		session = null;
		listener.onSignedInElsewhere();
	}

	public void onConnectionLost() {
		if (active && session != null)
			listener.onDisconnected();
	}

	public Session getSession() {
		return session;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public FeedConnectionSocket getConnection() {
		return connection;
	}

	public FeedContext getContext() {
		return context;
	}

	public FeedTable getModel(Integer key) {
		return context.getDataStore().getTable(key);
	}

	public void subscribe(String type, String key) {
		subscriptions.add(new Subscription(type, key));
		connection.subscribe(type, key, 0);
	}

	/** Drops one subscription of type and key; the server is asked to stop when no other is left. */
	public void unsubscribe(String type, String key) {
		boolean removed = false, others = false;
		for (Object o : subscriptions.toArray()) {
			Subscription s = (Subscription) o;
			if (s.getType().equals(type) && s.getKey().equals(key)) {
				if (removed)
					others = true;
				else
					removed = subscriptions.remove(o);
			}
		}
		if (removed && !others)
			connection.unsubscribe(type, key);
	}
}
