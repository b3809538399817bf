/*
 * Keeps one WebSocket to the broker host and speaks a line protocol over it: request numbers each
 * outgoing Q line, parks its future in pending under that number, and handle completes it when the
 * R line with the same number comes back. Incoming frames are first joined from their fragments,
 * then split into lines. Data lines are grouped by type and handed to the engine only after the
 * whole frame is read. The closing and loggedOn flags tie the socket's life to the engine:
 * loggedOn gates subscribe and unsubscribe, and closing keeps deliberate closes from being
 * reported as losses.
 */
package brarizo.feed.engine.socket;

import brarizo.feed.engine.Dispatcher;
import brarizo.feed.engine.FeedEngineImpl;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

/**
 * The WebSocket to the broker host, ws://HOST/feed. Frames hold "\n"-joined lines header|type|seqno|
 * fields: Q requests go out, R replies complete them, N notices give the server name, clock and a
 * sign-in elsewhere, D data lines go to the engine by type (CHI lines also build the history).
 */
public class FeedConnectionSocket implements WebSocket.Listener {

	public static String serverName = "";
	private final FeedEngineImpl engine;
	private final Dispatcher dispatcher = new Dispatcher();
	/**
	 * Each CHI data line appends one more line to the text under its key, so the value grows
	 * through the session.
	 */
	private final Hashtable<String, String> history = new Hashtable<>();
	/**
	 * Request number to the CompletableFuture waiting for its reply; an entry leaves when its
	 * reply arrives.
	 */
	private final Hashtable pending = new Hashtable();
	/**
	 * Collects the fragments of one text message until the fragment marked last.
	 */
	private final StringBuilder text = new StringBuilder();
	private WebSocket socket;
	private int requests;
	/**
	 * Server time minus local time in milliseconds; if the server's clock is 1000 ms ahead, offset
	 * is 1000 and getClock adds it back.
	 */
	private long offset;
	/**
	 * Set by close, so the onClose or onError of a socket closed on purpose is not passed on as a
	 * lost connection.
	 */
	private boolean closing;
	private boolean loggedOn;

	public FeedConnectionSocket(FeedEngineImpl engine) {
		this.engine = engine;
	}

	public Dispatcher getDispatcher() {
		return dispatcher;
	}

	/** "CHI|" + index code -> lines "HHmmss|code|value\n". */
	public Map<String, String> getHistory() {
		return history;
	}

	/** The server's clock. */
	public Date getClock() {
		return new Date(System.currentTimeMillis() + offset);
	}

	public void connect(String host) throws Exception {
		// Aborts any earlier socket first; close also sets closing, so it is cleared next to let
		// losses of the new socket be reported.
		close();
		closing = false;
		socket = HttpClient.newHttpClient().newWebSocketBuilder().connectTimeout(Duration.ofSeconds(10))
				.buildAsync(URI.create("ws://" + host + "/feed"), this).get(15, TimeUnit.SECONDS);
	}

	public synchronized void close() {
		closing = true;
		loggedOn = false;
		if (socket != null)
			socket.abort();
		socket = null;
	}

	/** Sends Q|type|n|fields...; the reply line's fields complete the result. */
	public synchronized CompletableFuture<String[]> request(String type, Object... fields) {
		CompletableFuture<String[]> f = new CompletableFuture<>();
		if (socket == null || socket.isOutputClosed()) {
			f.completeExceptionally(new IllegalStateException("not connected"));
			return f;
		}
		// Numbers start at 1, so the first request here is "Q|LOGON|1|user|pwd".
		StringBuilder b = new StringBuilder("Q|" + type + "|" + ++requests);
		for (Object o : fields)
			b.append('|').append(o);
		// Registered before sending, so a reply arriving straight away still finds its future.
		pending.put(Integer.valueOf(requests), f);
		// join waits until the frame is sent, while this method still holds the lock.
		socket.sendText(b, true).join();
		return f;
	}

	/** Asks for the lines of type and key after seqno; false when not logged on. */
	public boolean subscribe(String type, String key, int seqno) {
		// Before logon nothing is sent; the engine sends its subscriptions again through
		// resubscribe once logged on.
		if (loggedOn)
			request("SUB", type, key, Integer.valueOf(seqno));
		return loggedOn;
	}

	public void unsubscribe(String type, String key) {
		if (loggedOn)
			request("UNSUB", type, key);
	}

	@Override
	public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
		text.append(data);
		if (last) {
			String frame = text.toString();
			text.setLength(0);
			handle(frame);
		}
		// Asks the WebSocket for the next message; without this no further onText call is made.
		ws.request(1);
		return null;
	}

	private void handle(String frame) {
		Map<String, Vector> data = new LinkedHashMap<>();
		for (String line : frame.split("\n")) {
			String[] tk = line.split("\\|");
			// Blank lines and lines with fewer than three fields are skipped.
			if (tk.length < 3)
				continue;
			if (tk[0].equals("R")) {
				// An OK LOGON reply carries the server name in field 6 and the server's time in
				// field 7. loggedOn is set before the future completes, so subscriptions made
				// right after logon are sent.
				if (tk[1].equals("LOGON") && tk[3].equals("OK")) {
					serverName = tk[6];
					offset = Long.parseLong(tk[7]) - System.currentTimeMillis();
					loggedOn = true;
				}
				// A reply whose number has no waiting future, such as a repeated one, is dropped.
				CompletableFuture f = (CompletableFuture) pending.remove(Integer.valueOf(tk[2]));
				if (f != null)
					f.complete(tk);
			} else if (tk[0].equals("N")) {
				if (tk[1].equals("SERVER"))
					serverName = tk[3];
				else if (tk[1].equals("TIME"))
					offset = Long.parseLong(tk[3]) - System.currentTimeMillis();
				else if (tk[1].equals("KICK")) {
					// Closes first, so the socket's later onClose sees closing and does not also
					// report a lost connection.
					close();
					engine.onSignedInElsewhere();
				}
			} else if (tk[0].equals("D")) {
				if (tk[1].equals("CHI"))
					history.merge("CHI|" + tk[4], tk[3] + "|" + tk[4] + "|" + tk[5] + "\n", String::concat);
				// The LinkedHashMap keeps the types in the order they first appear in the frame.
				data.computeIfAbsent(tk[1], k -> new Vector()).add(line);
			}
		}
		data.forEach(engine::onData);
	}

	@Override
	public CompletionStage<?> onClose(WebSocket ws, int code, String reason) {
		lost(ws);
		return null;
	}

	@Override
	public void onError(WebSocket ws, Throwable error) {
		lost(ws);
	}

	private void lost(WebSocket ws) {
		// Events from a socket already replaced by connect, or after close, are ignored.
		if (ws != socket || closing)
			return;
		loggedOn = false;
		engine.onConnectionLost();
	}
}
