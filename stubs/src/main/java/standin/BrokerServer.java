/*
 * Stands in for the broker's host, which cannot be had here: the market-data feed (WebSocket),
 * the trading API, withdrawals, trade confirmations and market-update pages. Run:
 *   java -cp <classes + deps> standin.BrokerServer PORT [DATA_DIR]   (DATA_DIR default stubs/data)
 * Listens on 127.0.0.1:PORT; HTTP and the feed WebSocket share the port. State is loaded from the
 * text files in DATA_DIR and lives in memory; requests change it; a timer moves prices.
 *
 * ============================== PROTOCOL ==============================
 * FEED: WebSocket ws://HOST:PORT/feed, text frames. A frame holds one or more lines joined by "\n";
 * each line is  header|type|seqno|fields...   (fields never contain "|" or "\n").
 *  header: Q = request (client->server), R = reply to a request (same type and seqno as the Q),
 *          D = data of a subscribed type (seqno = that type's running sequence number),
 *          N = notice from the server (seqno 0).
 * Requests (every request before a successful LOGON, except LOGON, answers R|type|n|FAIL|not logged on):
 *  Q|LOGON|n|user|password       -> R|LOGON|n|OK|userid|name|serverName|serverMillis
 *                                   R|LOGON|n|FAIL|user|message        (wrong user or password)
 *     A second logon of the same user makes the server send the older socket
 *     N|KICK|0|userid|signed in elsewhere  and close it (the client must not reconnect then).
 *  Q|SUB|n|type|key|fromSeqno    -> R|SUB|n|OK|type|key, then the snapshot: the current records of
 *     that type with seqno > fromSeqno (at least the newest one), as D lines; the LAST snapshot line
 *     has one more field, "finish". Then live D lines (no "finish") as the server changes them.
 *     types: ST (stock list, key "*"), SS (stock summary, key "*" or a board RG/NG/TN),
 *            IDX (indices, key "*"/"IDX" or an index code), CHI (index history, key "COMPOSITE").
 *  Q|UNSUB|n|type|key            -> R|UNSUB|n|OK|type|key  (live lines of that type stop)
 *  Q|CHGPWD|n|oldPassword|newPassword -> R|CHGPWD|n|OK|userid  /  R|CHGPWD|n|FAIL|userid|message
 *  Q|LOGOUT|n                    -> R|LOGOUT|n|OK|userid, then the server closes the socket
 *  Q|PING|n                      -> R|PING|n|serverMillis
 * Notices after logon: N|SERVER|0|serverName (once), N|TIME|0|serverMillis (every second: the clock).
 * Data lines (field index as split("\\|") gives it; numbers plain decimals, e.g. 4550 or 0.65):
 *  D|ST|seq|code|name|boards(comma list, e.g. RG,NG,TN)|prev
 *  D|SS|seq|3 stock|4 board|5 remarks("-" = none)|6 prev|7 open|8 high|9 low|10 last|11 change|
 *          12 changePercent|13 bid|14 offer|15 volume(shares)|16 value|17 frequency[|18 finish]
 *  D|IDX|seq|3 code|4 time HHmmss|5 prev|6 open|7 high|8 low|9 last|10 change|11 changePercent
 *  D|CHI|seq|3 time HHmmss|4 code|5 value    -- the client appends fields 3.. as one line
 *          "HHmmss|COMPOSITE|value\n" to history "CHI|"+code ("CHI|COMPOSITE").
 *  Market breadth and board totals are not sent: the client counts them from SS lines.
 *  The type is the subscription key on the client: EngineComponentIds.STOCK_SUMMARY is "SS" and
 *  EngineComponentIds.indices is "IDX" (a line's StockSummary.getType() finds its Subscription).
 *  A client that replaces its socket (reconnect) must ignore what the old socket still delivers
 *  (a KICK there is for the old session). Text frames may reach a java.net.http listener in parts
 *  (onText last=false): join the parts before splitting lines.
 *
 * TRADING: HTTP + JSON on http://HOST:PORT, user and password as HTTP Basic (URI user info, as
 * MoneyTransLoader sends them; or parameters userid and password) on every /api call; wrong or
 * none -> 401 {"status":"FAIL","message"}.
 * Parameters come from the query or a form body; save/updateack/delete also take a JSON body.
 * GET or POST alike. "%" or empty = all. Dates in: dd/MM/yyyy, dd-MM-yyyy or yyyy-MM-dd.
 * Dates out: "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". Lists answer {"records":[...]}.
 * Failures answer {"status":"FAIL","message":...}; success {"status":"OK",...}.
 *  /api/logon            -> {"status":"OK","userid","name","usertype" (D dealer, B branch, C client),
 *                            "profile","access":[...e.g. "ENTRY_ORDER","WITHDRAW"],"serverName"}
 *  /api/pin?pin=         -> {"status":"OK"} or FAIL "Invalid PIN"
 *  /api/profile          -> records [{"userid","name","group":"40","profileid" (e.g. SALES),"usertype"}]
 *  /api/accounts         -> records [{"accid","tradingid","name","phone","handphone","feebuy","feesell"
 *                            (percent),"rdn","cashawal","prevasset","tradinglimit","openbuy",
 *                            "opensell","matchedbuy","matchedsell","withdrawal","deposit",
 *                            "marketvalue","marketvaluera","rdiBank","rdiBankCode"}]  (accounts the user may see)
 *  /api/portfolio?accid=&stock=  -> records [{"accid","tradingid","stock","avgprice","closingprice"
 *                            (current last),"totallot","totalqty","availablelot","valuelastprice",
 *                            "plvalue"}]
 *  /api/orders?accid=    -> today's orders; records [{"id","orderdate","accid","tradingid",
 *                            "clientname","bos" ("1" buy, "2" sell),"stock","board","price","lot",
 *                            "volume","amount","matchedlot","status" (O open, M matched, W withdrawn,
 *                            R rejected),"ordertype" ("0" day)}]
 *  /api/trades?accid=&date=  -> trades of that date (default today); records [{"tradeno","orderid",
 *                            "tradedate","accid","tradingid","clientname","bos","stock","board",
 *                            "price","lot","volume","amount"}]
 *  /api/order/new?accid=&bos=&stock=&board=&price=&lot=  -> {"status":"OK","order":{...}}; a buy at
 *     or above the offer (sell at or below the bid) matches at once: a trade, portfolio and cash move.
 *  /api/events?since=seq -> {"seq":last,"records":[{"seq","type":"ACCOUNT","accid","data"},
 *                            {"seq","type":"ORDER","accid","id"}]}  poll; ACCOUNT data is the account
 *     update line  acc|cashId|scripId|3 rdn|4 openbuy|5 opensell|6 tradinglimit|7 cash (marketValue
 *     label)|8 matchedbuy|9 marketvalue RA (holdings at last, 50% haircut)|10 matchedsell|
 *     11 withdrawal|12 deposit|13 cashawal|14 holdings at last price|15 prevasset
 *  /api/moneytrans/list?from=&to=&accid=&status=&offset=&limit=  (cmydate in range, status "%" all)
 *     -> {"records":[{"cmyid","cmydate","cmystatus" ("1" new request, "2" acknowledged, "0" cancelled),
 *         "cmyvalue","cmynote","cacid":{"accid","tradingid","accname"},"rdiBank","rdiBankCode",
 *         "entryBy","entryTime","ackBy","ackTime"}],"total":n}
 *  /api/moneytrans/updateack  JSON body of the record (cmyid, ackBy, ackTime) -> status 1 -> 2;
 *     {"status":"OK","message":"data save successfully","record":{...}}
 *  /api/moneytrans/delete?cmyid=  (or JSON {"cmyid"}) -> status 1 -> 0; {"status":"OK","record":{...}}
 *  /api/moneytrans/save  JSON {"cmyid" (empty = new),"accid" or "cacid":{"accid"},"cmyvalue",
 *     "cmynote"} -> new or edited request (only status 1; value <= cashawal); {"status":"OK","record"}
 *  save, updateack and delete: FAIL "Access Not Allowed ..." for a user without the WITHDRAW right.
 *  /TCReport/<userid>/<username>?tradingId=&tradeDate=dd/MM/yyyy  -> application/pdf: the trade
 *     confirmation of that client's trades on that date (no auth; userid and username must match).
 *  /market_update/<board><yyMMdd>.TXT  -> text/plain market update of that board (today only; 404
 *     for another date).
 * ============================ END PROTOCOL ============================
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode;

public class BrokerServer extends NanoWSD {

	final BrokerState state;
	final Set<FeedSocket> sockets = ConcurrentHashMap.newKeySet();
	final Map<String, FeedSocket> sessions = new HashMap<>();

	BrokerServer(int port, Path data) throws IOException {
		super("127.0.0.1", port);
		state = new BrokerState(data);
	}

	public static void main(String[] args) throws Exception {
		BrokerServer s = new BrokerServer(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/data"));
		s.start(0, false);
		System.out.println("broker stand-in on http://127.0.0.1:" + s.getListeningPort() + " (feed ws://127.0.0.1:" + s.getListeningPort() + "/feed)");
		long n = 0;
		while (true) {
			Thread.sleep(1000);
			s.broadcast(List.of("N|TIME|0|" + System.currentTimeMillis()));
			if (++n % 2 == 0)
				synchronized (s.state) {
					s.push(s.state.move());
				}
		}
	}

	/** Sends lines to every logged-on feed socket. */
	void broadcast(List<String> lines) {
		for (FeedSocket ws : sockets)
			if (ws.user != null)
				ws.sendLines(lines);
	}

	/** Pushes changed feed records to the sockets subscribed to them. */
	void push(List<Object[]> moved) {
		for (FeedSocket ws : sockets) {
			List<String> out = new ArrayList<>();
			for (Object[] m : moved)
				for (String sub : ws.subs) {
					String[] tk = sub.split("\\|", 2);
					if (tk[0].equals(m[0]) && BrokerState.matches(tk[0], tk[1], (Map) m[1])) {
						out.add(BrokerState.line(tk[0], (Map) m[1]));
						break;
					}
				}
			if (ws.user != null)
				ws.sendLines(out);
		}
	}

	@Override
	protected WebSocket openWebSocket(IHTTPSession handshake) {
		return new FeedSocket(handshake);
	}

	@Override
	public Response serve(IHTTPSession s) {
		if (isWebsocketRequested(s) && !s.getUri().equals("/feed"))
			return text(Response.Status.NOT_FOUND, "no such feed " + s.getUri());
		return super.serve(s);
	}

	class FeedSocket extends WebSocket {
		String user;
		final Set<String> subs = ConcurrentHashMap.newKeySet();

		FeedSocket(IHTTPSession h) {
			super(h);
		}

		@Override
		protected void onOpen() {
			sockets.add(this);
		}

		@Override
		protected void onClose(CloseCode code, String reason, boolean remote) {
			sockets.remove(this);
			synchronized (state) {
				if (user != null && sessions.get(user) == this)
					sessions.remove(user);
			}
		}

		@Override
		protected void onMessage(WebSocketFrame f) {
			for (String ln : f.getTextPayload().split("\n"))
				if (!ln.isBlank())
					request(this, ln.trim());
		}

		@Override
		protected void onPong(WebSocketFrame f) {
		}

		@Override
		protected void onException(IOException e) {
		}

		void sendLines(List<String> lines) {
			if (lines.isEmpty() || !isOpen())
				return;
			try {
				send(String.join("\n", lines));
			} catch (IOException e) {
				sockets.remove(this);
			}
		}

		void close(String why) {
			try {
				close(CloseCode.NormalClosure, why, false);
			} catch (IOException e) {
			}
		}
	}

	/** One feed request line "Q|type|n|args" (see the protocol). */
	void request(FeedSocket ws, String line) {
		String[] f = line.split("\\|", -1);
		if (f.length < 3 || !f[0].equals("Q"))
			return;
		String type = f[1], reply = "R|" + type + "|" + f[2] + "|";
		List<String> out = new ArrayList<>();
		synchronized (state) {
			JSONObject u = state.user(ws.user);
			if (u == null && !type.equals("LOGON")) {
				ws.sendLines(List.of(reply + "FAIL|not logged on"));
				return;
			}
			switch (type) {
			case "LOGON": {
				u = state.user(arg(f, 3));
				if (u == null || !BrokerState.s(u, "password").equals(arg(f, 4))) {
					ws.sendLines(List.of(reply + "FAIL|" + arg(f, 3) + "|invalid user or password"));
					return;
				}
				String id = BrokerState.s(u, "userid");
				ws.user = id;
				FeedSocket old = sessions.put(id, ws);
				if (old != null && old != ws) {
					old.sendLines(List.of("N|KICK|0|" + id + "|signed in elsewhere"));
					old.user = null;
					old.close("signed in elsewhere");
				}
				out.add(reply + "OK|" + id + "|" + BrokerState.s(u, "name") + "|" + state.serverName + "|" + System.currentTimeMillis());
				out.add("N|SERVER|0|" + state.serverName);
				break;
			}
			case "SUB": {
				List<String> snap = state.snapshot(arg(f, 3), arg(f, 4), arg(f, 5).matches("\\d+") ? Long.parseLong(arg(f, 5)) : 0);
				if (snap == null) {
					out.add(reply + "FAIL|unknown type " + arg(f, 3));
					break;
				}
				ws.subs.add(arg(f, 3) + "|" + arg(f, 4));
				out.add(reply + "OK|" + arg(f, 3) + "|" + arg(f, 4));
				out.addAll(snap);
				break;
			}
			case "UNSUB":
				ws.subs.remove(arg(f, 3) + "|" + arg(f, 4));
				out.add(reply + "OK|" + arg(f, 3) + "|" + arg(f, 4));
				break;
			case "CHGPWD":
				if (!BrokerState.s(u, "password").equals(arg(f, 3)) || arg(f, 4).isBlank())
					out.add(reply + "FAIL|" + ws.user + "|" + (arg(f, 4).isBlank() ? "new password is empty" : "old password is wrong"));
				else {
					u.put("password", arg(f, 4));
					out.add(reply + "OK|" + ws.user);
				}
				break;
			case "LOGOUT":
				ws.sendLines(List.of(reply + "OK|" + ws.user));
				sessions.remove(ws.user);
				ws.user = null;
				ws.close("logout");
				return;
			case "PING":
				out.add(reply + System.currentTimeMillis());
				break;
			default:
				out.add(reply + "FAIL|unknown request " + type);
			}
		}
		ws.sendLines(out);
	}

	static String arg(String[] f, int i) {
		return i < f.length ? f[i] : "";
	}

	@Override
	protected Response serveHttp(IHTTPSession s) {
		String uri = s.getUri();
		Map<String, String> files = new HashMap<>();
		try {
			if (s.getMethod() == Method.POST || s.getMethod() == Method.PUT)
				s.parseBody(files);
		} catch (Exception e) {
		}
		Map<String, String> p = new HashMap<>(s.getParms());
		Object parsed = files.containsKey("postData") ? JSONValue.parse(files.get("postData")) : null;
		JSONObject body = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
		List<Object[]> moved = new ArrayList<>();
		try {
			synchronized (state) {
				if (uri.startsWith("/api/")) {
					JSONObject u = signedIn(s, p);
					if (u == null) {
						Response r = json(Response.Status.UNAUTHORIZED, fail("invalid user or password"));
						r.addHeader("WWW-Authenticate", "Basic realm=\"broker\"");
						return r;
					}
					Object r = state.api(u, uri.substring(5), p, body, moved);
					push(moved);
					return json(Response.Status.OK, r);
				}
				if (uri.startsWith("/TCReport/")) {
					String[] part = uri.substring(10).split("/");
					JSONObject u = state.user(part[0]);
					String name = part.length > 1 ? URLDecoder.decode(part[1], StandardCharsets.UTF_8) : "";
					if (u == null || !name.equalsIgnoreCase(BrokerState.s(u, "name")) && !name.equalsIgnoreCase(BrokerState.s(u, "userid")))
						return text(Response.Status.FORBIDDEN, "unknown user " + uri);
					byte[] pdf = state.confirmation(u, p.getOrDefault("tradingId", ""), BrokerState.date(p.getOrDefault("tradeDate", LocalDate.now().format(BrokerState.DAY))));
					return newFixedLengthResponse(Response.Status.OK, "application/pdf", new ByteArrayInputStream(pdf), pdf.length);
				}
				if (uri.matches("/market_update/[A-Za-z]+\\d{6}\\.TXT")) {
					String file = uri.substring(15), board = file.replaceAll("\\d{6}\\.TXT", "");
					if (!file.substring(board.length(), board.length() + 6).equals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"))))
						return text(Response.Status.NOT_FOUND, "no market update " + file);
					return text(Response.Status.OK, state.marketUpdate(board.toUpperCase()));
				}
			}
			return text(Response.Status.NOT_FOUND, "not found " + uri);
		} catch (BrokerState.Refused e) {
			return json(Response.Status.OK, fail(e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			return json(Response.Status.INTERNAL_ERROR, fail(String.valueOf(e)));
		}
	}

	/** The user of an /api call: HTTP Basic, or parameters userid and password. */
	JSONObject signedIn(IHTTPSession s, Map<String, String> p) {
		String id = p.get("userid"), pwd = p.get("password"), auth = s.getHeaders().get("authorization");
		if (auth != null && auth.startsWith("Basic ")) {
			String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
			id = up[0];
			pwd = up.length > 1 ? up[1] : "";
		}
		JSONObject u = state.user(id);
		return u != null && BrokerState.s(u, "password").equals(pwd) ? u : null;
	}

	static JSONObject fail(String m) {
		JSONObject r = new JSONObject();
		r.put("status", "FAIL");
		r.put("message", m);
		return r;
	}

	static Response json(Response.Status status, Object o) {
		return newFixedLengthResponse(status, "application/json", JSONValue.toJSONString(o));
	}

	static Response text(Response.Status status, String t) {
		return newFixedLengthResponse(status, "text/plain", t);
	}
}
