/*
 * Stands in for the broker host's back office: the market and client data behind the stand-in
 * server (see the protocol at the top of BrokerServer.java). Loaded from the text files of the
 * data folder, kept in memory and changed by the requests and the price timer.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

class BrokerState {

	/** A request the state refuses; its message goes back as {"status":"FAIL","message":...}. */
	static class Refused extends RuntimeException {
		Refused(String m) {
			super(m);
		}
	}

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HHmmss");
	static final int LOT = 100;

	final String serverName = "STANDIN-1";
	final Path dir;
	final Random random = new Random();
	List<JSONObject> users, stocks, summaries, indices, history, accounts, portfolio, orders, trades, moneytrans;
	final List<JSONObject> events = new ArrayList<>();
	final Map<String, Long> seqs = new HashMap<>();
	long eventSeq, idSeq = 1000;

	BrokerState(Path dir) throws IOException {
		this.dir = dir;
		users = load("users.txt");
		stocks = load("stocks.txt");
		summaries = load("summary.txt");
		indices = load("indices.txt");
		history = load("composite_history.txt");
		accounts = load("accounts.txt");
		portfolio = load("portfolio.txt");
		orders = load("orders.txt");
		trades = load("trades.txt");
		moneytrans = load("moneytrans.txt");
		stocks.forEach(o -> o.put("seq", next("ST")));
		summaries.forEach(o -> o.put("seq", next("SS")));
		history.forEach(o -> {
			o.put("code", "COMPOSITE");
			o.put("seq", next("CHI"));
		});
		for (JSONObject i : indices) {
			i.put("last", indexValue(i));
			i.put("time", LocalTime.now().format(HMS));
			i.put("seq", next("IDX"));
		}
	}

	/**
	 * One file: a header line of field names (a name ending in "#" is a number), then rows of
	 * "|"-separated values. A value "T" or "T-n" at the start stands for today or n days ago.
	 */
	List<JSONObject> load(String name) throws IOException {
		List<JSONObject> rows = new ArrayList<>();
		String[] head = null;
		for (String ln : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
			if (ln.isBlank() || ln.startsWith("#"))
				continue;
			String[] f = ln.split("\\|", -1);
			if (head == null) {
				head = f;
				continue;
			}
			JSONObject o = new JSONObject();
			for (int i = 0; i < head.length; i++) {
				String h = head[i], v = i < f.length ? f[i].trim() : "";
				if (h.endsWith("#"))
					o.put(h.substring(0, h.length() - 1), v.isEmpty() ? 0.0 : Double.valueOf(v));
				else if (v.matches("T(-\\d+)?( .*)?"))
					o.put(h, LocalDate.now().minusDays(v.startsWith("T-") ? Integer.parseInt(v.replaceAll("T-(\\d+).*", "$1")) : 0).format(DAY)
							+ v.replaceAll("^T(-\\d+)?", ""));
				else
					o.put(h, v);
			}
			rows.add(o);
		}
		return rows;
	}

	long next(String type) {
		long n = seqs.getOrDefault(type, 0L) + 1;
		seqs.put(type, n);
		return n;
	}

	static double d(Map o, String k) {
		Object v = o.get(k);
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		return v == null || v.toString().isBlank() ? 0 : Double.parseDouble(v.toString().trim());
	}

	static String s(Map o, String k) {
		Object v = o.get(k);
		return v == null ? "" : v.toString();
	}

	/** Plain number text for feed lines and reports, two decimals at most. */
	static String n(double x) {
		return BigDecimal.valueOf(Math.round(x * 100) / 100.0).stripTrailingZeros().toPlainString();
	}

	static JSONObject find(List<JSONObject> l, String k, String v) {
		return l.stream().filter(o -> s(o, k).equalsIgnoreCase(v)).findFirst().orElse(null);
	}

	static LocalDate date(String t) {
		if (t == null || t.isBlank() || t.contains("%"))
			return null;
		for (String p : new String[] { "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "dd-MMM-yyyy", "dd MMM yyyy", "d/M/yyyy" }) {
			try {
				return LocalDate.parse(t.trim(), DateTimeFormatter.ofPattern(p, java.util.Locale.ENGLISH));
			} catch (Exception e) {
			}
		}
		throw new Refused("bad date " + t);
	}

	static boolean all(String v) {
		return v == null || v.isBlank() || v.equals("%") || v.equals("*");
	}

	// ---------------------------------------------------------------- market

	JSONObject summary(String stock, String board) {
		return summaries.stream().filter(o -> s(o, "stock").equalsIgnoreCase(stock) && s(o, "board").equalsIgnoreCase(board)).findFirst().orElse(null);
	}

	double lastPrice(String stock) {
		JSONObject o = summary(stock, "RG");
		return o == null ? 0 : d(o, "last") > 0 ? d(o, "last") : d(o, "prev");
	}

	static double tick(double p) {
		return p < 200 ? 1 : p < 500 ? 2 : p < 2000 ? 5 : p < 5000 ? 10 : 25;
	}

	/** Index value: previous close times the members' last prices over their previous prices. */
	double indexValue(JSONObject idx) {
		List<String> m = Arrays.asList(s(idx, "members").split(","));
		double last = 0, prev = 0;
		for (JSONObject o : summaries) {
			if (s(o, "board").equals("RG") && (s(idx, "members").equals("*") || m.contains(s(o, "stock")))) {
				last += d(o, "last") > 0 ? d(o, "last") : d(o, "prev");
				prev += d(o, "prev");
			}
		}
		return prev == 0 ? d(idx, "prev") : Math.round(d(idx, "prev") * last / prev * 100) / 100.0;
	}

	/** Records of a feed type that a subscription key selects, by sequence number. */
	List<JSONObject> records(String type, String key) {
		List<JSONObject> l = type.equals("ST") ? stocks : type.equals("SS") ? summaries : type.equals("IDX") ? indices : type.equals("CHI") ? history : null;
		if (l == null)
			return null;
		return l.stream().filter(o -> matches(type, key, o)).sorted(Comparator.comparingLong(o -> (Long) o.get("seq"))).collect(Collectors.toList());
	}

	static boolean matches(String type, String key, Map o) {
		if (all(key) || type.equals("ST") || type.equals("IDX") && key.equals("IDX"))
			return true;
		return type.equals("SS") ? key.equalsIgnoreCase(s(o, "board")) || key.equalsIgnoreCase(s(o, "stock")) : key.equalsIgnoreCase(s(o, "code"));
	}

	static String line(String type, Map o) {
		String h = "D|" + type + "|" + o.get("seq") + "|";
		switch (type) {
		case "ST":
			return h + s(o, "code") + "|" + s(o, "name") + "|" + s(o, "boards");
		case "SS":
			double prev = d(o, "prev"), last = d(o, "last"), ch = last == 0 ? 0 : last - prev;
			return h + s(o, "stock") + "|" + s(o, "board") + "|" + s(o, "remarks") + "|" + n(prev) + "|" + n(d(o, "open")) + "|" + n(d(o, "high")) + "|"
					+ n(d(o, "low")) + "|" + n(last) + "|" + n(ch) + "|" + n(prev == 0 ? 0 : ch * 100 / prev) + "|" + n(d(o, "bid")) + "|" + n(d(o, "offer")) + "|"
					+ n(d(o, "volume")) + "|" + n(d(o, "value")) + "|" + n(d(o, "frequency"));
		case "IDX":
			double ip = d(o, "prev"), il = d(o, "last");
			return h + s(o, "code") + "|" + s(o, "time") + "|" + n(ip) + "|" + n(d(o, "open")) + "|" + n(d(o, "high")) + "|" + n(d(o, "low")) + "|" + n(il) + "|"
					+ n(il - ip) + "|" + n(ip == 0 ? 0 : (il - ip) * 100 / ip);
		default:
			return h + s(o, "time") + "|" + s(o, "code") + "|" + n(d(o, "value"));
		}
	}

	/** Snapshot lines newer than fromSeq (at least the newest record); the last one ends in "finish". */
	List<String> snapshot(String type, String key, long fromSeq) {
		List<JSONObject> recs = records(type, key);
		if (recs == null)
			return null;
		List<JSONObject> sel = recs.stream().filter(o -> (Long) o.get("seq") > fromSeq).collect(Collectors.toList());
		if (sel.isEmpty() && !recs.isEmpty())
			sel = recs.subList(recs.size() - 1, recs.size());
		List<String> out = sel.stream().map(o -> line(type, o)).collect(Collectors.toList());
		if (!out.isEmpty())
			out.set(out.size() - 1, out.get(out.size() - 1) + "|finish");
		return out;
	}

	/**
	 * One price step of a random RG stock; returns the changed feed records in the order they are
	 * to be pushed (the summary, then indices and history points).
	 */
	List<Object[]> move() {
		// Prices here change only by a random step of at most one tick on a randomly chosen RG
		// stock. A real broker feed would instead carry prices from actual exchange trades.
		List<JSONObject> rg = summaries.stream().filter(o -> s(o, "board").equals("RG")).collect(Collectors.toList());
		JSONObject o = rg.get(random.nextInt(rg.size()));
		double last = d(o, "last"), t = tick(last);
		double p = Math.max(t, last + t * (random.nextInt(3) - 1));
		return trade(o, p, (1 + random.nextInt(50)) * LOT);
	}

	/** A market trade at price p of vol shares: summary, indices and history move; crossing orders match. */
	List<Object[]> trade(JSONObject o, double p, double vol) {
		List<Object[]> out = new ArrayList<>();
		double t = tick(p);
		if (d(o, "open") == 0)
			o.put("open", p);
		o.put("last", p);
		o.put("high", Math.max(d(o, "high"), p));
		o.put("low", d(o, "low") == 0 ? p : Math.min(d(o, "low"), p));
		o.put("bid", p - t);
		o.put("offer", p + t);
		o.put("volume", d(o, "volume") + vol);
		o.put("value", d(o, "value") + vol * p);
		o.put("frequency", d(o, "frequency") + 1);
		o.put("seq", next("SS"));
		out.add(new Object[] { "SS", o });
		String now = LocalTime.now().format(HMS);
		for (JSONObject i : indices) {
			double v = indexValue(i);
			if (v == d(i, "last"))
				continue;
			i.put("last", v);
			i.put("high", Math.max(d(i, "high"), v));
			i.put("low", Math.min(d(i, "low"), v));
			i.put("time", now);
			i.put("seq", next("IDX"));
			out.add(new Object[] { "IDX", i });
			if (s(i, "code").equals("COMPOSITE")) {
				JSONObject h = new JSONObject();
				h.put("time", now);
				h.put("code", "COMPOSITE");
				h.put("value", v);
				h.put("seq", next("CHI"));
				history.add(h);
				out.add(new Object[] { "CHI", h });
			}
		}
		for (JSONObject ord : new ArrayList<>(orders)) {
			if (s(ord, "status").equals("O") && s(ord, "stock").equals(s(o, "stock")) && s(ord, "board").equals(s(o, "board"))
					&& (s(ord, "bos").equals("1") ? d(ord, "price") >= d(o, "offer") : d(ord, "price") <= d(o, "bid")))
				match(ord, d(ord, "price"));
		}
		for (JSONObject pf : portfolio)
			if (s(pf, "stock").equals(s(o, "stock")))
				accountEvent(s(pf, "accid"));
		return out;
	}

	// ---------------------------------------------------------------- clients

	JSONObject user(String id) {
		return id == null ? null : find(users, "userid", id);
	}

	boolean sees(JSONObject user, String accid) {
		String a = s(user, "accounts");
		return a.equals("*") || Arrays.asList(a.split(",")).contains(accid);
	}

	JSONObject account(JSONObject user, String accid) {
		JSONObject a = find(accounts, "accid", accid);
		if (a == null)
			a = find(accounts, "tradingid", accid);
		if (a == null || !sees(user, s(a, "accid")))
			throw new Refused("unknown account " + accid);
		return a;
	}

	boolean today(Map o, String k) {
		return s(o, k).startsWith(LocalDate.now().format(DAY));
	}

	double sum(List<JSONObject> l, Predicate<JSONObject> p, java.util.function.ToDoubleFunction<JSONObject> f) {
		return l.stream().filter(p).mapToDouble(f).sum();
	}

	/** The account with its figures worked out from cash, orders, trades, holdings and withdrawals. */
	JSONObject accountView(JSONObject a) {
		String id = s(a, "accid");
		JSONObject v = new JSONObject(a);
		v.remove("credit");
		double openBuy = sum(orders, o -> s(o, "accid").equals(id) && s(o, "status").equals("O") && s(o, "bos").equals("1"),
				o -> (d(o, "lot") - d(o, "matchedlot")) * LOT * d(o, "price"));
		double openSell = sum(orders, o -> s(o, "accid").equals(id) && s(o, "status").equals("O") && s(o, "bos").equals("2"),
				o -> (d(o, "lot") - d(o, "matchedlot")) * LOT * d(o, "price"));
		double holdings = sum(portfolio, o -> s(o, "accid").equals(id), o -> d(o, "qty") * lastPrice(s(o, "stock")));
		double withdrawal = sum(moneytrans, o -> s(o, "accid").equals(id) && !s(o, "cmystatus").equals("0"), o -> d(o, "cmyvalue"));
		double cashawal = d(a, "rdn") - openBuy - withdrawal;
		v.put("openbuy", openBuy);
		v.put("opensell", openSell);
		v.put("matchedbuy", sum(trades, o -> s(o, "accid").equals(id) && today(o, "tradedate") && s(o, "bos").equals("1"), o -> d(o, "price") * d(o, "lot") * LOT));
		v.put("matchedsell", sum(trades, o -> s(o, "accid").equals(id) && today(o, "tradedate") && s(o, "bos").equals("2"), o -> d(o, "price") * d(o, "lot") * LOT));
		v.put("withdrawal", withdrawal);
		v.put("cashawal", cashawal);
		v.put("marketvalue", holdings);
		v.put("marketvaluera", holdings / 2);
		v.put("tradinglimit", cashawal + d(a, "credit") + holdings / 2);
		return v;
	}

	/** The account update line of the trading events (field list in the protocol). */
	String accountLine(JSONObject a) {
		JSONObject v = accountView(a);
		String id = s(a, "accid");
		return String.join("|", id, "C" + s(a, "tradingid"), "S" + s(a, "tradingid"), n(d(v, "rdn")), n(d(v, "openbuy")), n(d(v, "opensell")), n(d(v, "tradinglimit")),
				n(d(v, "rdn")), n(d(v, "matchedbuy")), n(d(v, "marketvaluera")), n(d(v, "matchedsell")), n(d(v, "withdrawal")), n(d(v, "deposit")),
				n(d(v, "cashawal")), n(d(v, "marketvalue")), n(d(v, "prevasset")));
	}

	void accountEvent(String accid) {
		JSONObject a = find(accounts, "accid", accid);
		if (a == null)
			return;
		event("ACCOUNT", accid).put("data", accountLine(a));
	}

	JSONObject event(String type, String accid) {
		JSONObject e = new JSONObject();
		e.put("seq", ++eventSeq);
		e.put("type", type);
		e.put("accid", accid);
		events.add(e);
		if (events.size() > 2000)
			events.remove(0);
		return e;
	}

	JSONObject withClient(JSONObject o) {
		JSONObject v = new JSONObject(o);
		JSONObject a = find(accounts, "accid", s(o, "accid"));
		v.put("tradingid", a == null ? "" : s(a, "tradingid"));
		v.put("clientname", a == null ? "" : s(a, "name"));
		v.put("volume", d(o, "lot") * LOT);
		v.put("amount", d(o, "lot") * LOT * d(o, "price"));
		return v;
	}

	JSONObject portfolioView(JSONObject p) {
		JSONObject v = new JSONObject(p);
		String id = s(p, "accid"), stock = s(p, "stock");
		double last = lastPrice(stock), qty = d(p, "qty");
		double selling = sum(orders, o -> s(o, "accid").equals(id) && s(o, "stock").equals(stock) && s(o, "status").equals("O") && s(o, "bos").equals("2"),
				o -> (d(o, "lot") - d(o, "matchedlot")) * LOT);
		v.put("tradingid", s(find(accounts, "accid", id), "tradingid"));
		v.put("closingprice", last);
		v.put("totalqty", qty);
		v.put("totallot", Math.floor(qty / LOT));
		v.put("availablelot", Math.floor((qty - selling) / LOT));
		v.put("valuelastprice", qty * last);
		v.put("plvalue", qty * (last - d(p, "avgprice")));
		return v;
	}

	/** Matches the rest of an open order at price p: a trade, holdings and cash move. */
	void match(JSONObject ord, double p) {
		double lots = d(ord, "lot") - d(ord, "matchedlot"), vol = lots * LOT, amount = vol * p;
		String accid = s(ord, "accid"), stock = s(ord, "stock");
		JSONObject a = find(accounts, "accid", accid);
		JSONObject t = new JSONObject();
		t.put("tradeno", "T" + (++idSeq));
		t.put("orderid", s(ord, "id"));
		t.put("tradedate", LocalDateTime.now().format(STAMP));
		for (String k : new String[] { "accid", "bos", "stock", "board" })
			t.put(k, s(ord, k));
		t.put("price", p);
		t.put("lot", lots);
		trades.add(t);
		ord.put("matchedlot", d(ord, "lot"));
		ord.put("status", "M");
		JSONObject pf = portfolio.stream().filter(o -> s(o, "accid").equals(accid) && s(o, "stock").equals(stock)).findFirst().orElse(null);
		if (s(ord, "bos").equals("1")) {
			if (pf == null) {
				pf = new JSONObject();
				pf.put("accid", accid);
				pf.put("stock", stock);
				pf.put("qty", 0.0);
				pf.put("avgprice", 0.0);
				portfolio.add(pf);
			}
			pf.put("avgprice", (d(pf, "qty") * d(pf, "avgprice") + amount) / (d(pf, "qty") + vol));
			pf.put("qty", d(pf, "qty") + vol);
			a.put("rdn", d(a, "rdn") - amount * (1 + d(a, "feebuy") / 100));
		} else if (pf != null) {
			pf.put("qty", d(pf, "qty") - vol);
			if (d(pf, "qty") <= 0)
				portfolio.remove(pf);
			a.put("rdn", d(a, "rdn") + amount * (1 - d(a, "feesell") / 100));
		}
		event("ORDER", accid).put("id", s(ord, "id"));
		accountEvent(accid);
	}

	// ---------------------------------------------------------------- trading API

	/** Answers /api/<path> for a signed-in user. Returns the JSON answer; the caller pushes moved feed records. */
	Object api(JSONObject u, String path, Map<String, String> p, JSONObject body, List<Object[]> moved) {
		String accid = p.get("accid");
		switch (path) {
		case "logon": {
			if (s(u, "access").isEmpty())
				throw new Refused("no trading access for " + s(u, "userid"));
			JSONObject r = ok();
			for (String k : new String[] { "userid", "name", "usertype" })
				r.put(k, s(u, k));
			r.put("profile", s(u, "profileid"));
			r.put("access", new JSONArray());
			((JSONArray) r.get("access")).addAll(Arrays.asList(s(u, "access").split(",")));
			r.put("serverName", serverName);
			return r;
		}
		case "pin":
			if (!s(u, "pin").equals(p.getOrDefault("pin", "")))
				throw new Refused("Invalid PIN");
			return ok();
		case "profile": {
			JSONObject r = new JSONObject();
			for (String k : new String[] { "userid", "name", "usertype", "profileid" })
				r.put(k, s(u, k));
			r.put("group", "40");
			return records(List.of(r));
		}
		case "accounts":
			return records(accounts.stream().filter(a -> sees(u, s(a, "accid")) && (all(accid) || s(a, "accid").equalsIgnoreCase(accid)))
					.map(this::accountView).collect(Collectors.toList()));
		case "portfolio":
			return records(portfolio.stream().filter(o -> sees(u, s(o, "accid")) && (all(accid) || s(o, "accid").equalsIgnoreCase(accid))
					&& (all(p.get("stock")) || s(o, "stock").equalsIgnoreCase(p.get("stock")))).map(this::portfolioView).collect(Collectors.toList()));
		case "orders": {
			LocalDate day = LocalDate.now();
			return records(orders.stream().filter(o -> sees(u, s(o, "accid")) && (all(accid) || s(o, "accid").equalsIgnoreCase(accid)) && within(s(o, "orderdate"), day, day))
					.map(this::withClient).collect(Collectors.toList()));
		}
		case "trades": {
			LocalDate day = p.containsKey("date") ? date(p.get("date")) : LocalDate.now();
			return records(trades.stream().filter(o -> sees(u, s(o, "accid")) && (all(accid) || s(o, "accid").equalsIgnoreCase(accid)) && within(s(o, "tradedate"), day, day))
					.map(this::withClient).collect(Collectors.toList()));
		}
		case "order/new":
			return newOrder(u, p, moved);
		case "events": {
			long since = Long.parseLong(p.getOrDefault("since", "0").isBlank() ? "0" : p.get("since"));
			JSONObject r = records(events.stream().filter(e -> (Long) e.get("seq") > since && sees(u, s(e, "accid"))).collect(Collectors.toList()));
			r.put("seq", eventSeq);
			return r;
		}
		case "moneytrans/list": {
			LocalDate from = date(p.get("from")), to = date(p.get("to"));
			String status = p.get("status");
			JSONObject r = records(moneytrans.stream().filter(o -> sees(u, s(o, "accid")) && (all(accid) || s(o, "accid").equalsIgnoreCase(accid))
					&& (all(status) || s(o, "cmystatus").equals(status)) && within(s(o, "cmydate"), from, to)).sorted(Comparator.comparing(o -> s(o, "cmydate")))
					.map(this::moneyView).collect(Collectors.toList()));
			r.put("total", ((List) r.get("records")).size());
			return r;
		}
		case "moneytrans/updateack": {
			JSONObject m = withdrawal(u, body.isEmpty() ? p.get("cmyid") : s(body, "cmyid"));
			m.put("cmystatus", "2");
			m.put("ackBy", body.containsKey("ackBy") ? s(body, "ackBy") : s(u, "userid"));
			m.put("ackTime", LocalDateTime.now().format(STAMP));
			accountEvent(s(m, "accid"));
			JSONObject r = ok();
			r.put("message", "data save successfully");
			r.put("record", moneyView(m));
			return r;
		}
		case "moneytrans/delete": {
			JSONObject m = withdrawal(u, p.containsKey("cmyid") ? p.get("cmyid") : s(body, "cmyid"));
			m.put("cmystatus", "0");
			accountEvent(s(m, "accid"));
			JSONObject r = ok();
			r.put("record", moneyView(m));
			return r;
		}
		case "moneytrans/save":
			return saveWithdrawal(u, p, body);
		default:
			throw new Refused("unknown request " + path);
		}
	}

	static boolean within(String stamp, LocalDate from, LocalDate to) {
		String day = stamp.length() >= 10 ? stamp.substring(0, 10) : stamp;
		return (from == null || day.compareTo(from.format(DAY)) >= 0) && (to == null || day.compareTo(to.format(DAY)) <= 0);
	}

	static JSONObject ok() {
		JSONObject r = new JSONObject();
		r.put("status", "OK");
		return r;
	}

	static JSONObject records(List l) {
		JSONObject r = new JSONObject();
		JSONArray a = new JSONArray();
		a.addAll(l);
		r.put("records", a);
		return r;
	}

	JSONObject newOrder(JSONObject u, Map<String, String> p, List<Object[]> moved) {
		if (!Arrays.asList(s(u, "access").split(",")).contains("ENTRY_ORDER"))
			throw new Refused("no order entry access");
		JSONObject a = account(u, p.getOrDefault("accid", ""));
		String bos = p.getOrDefault("bos", ""), stock = p.getOrDefault("stock", "").toUpperCase(), board = p.getOrDefault("board", "RG").toUpperCase();
		if (board.isBlank())
			board = "RG";
		JSONObject listed = find(stocks, "code", stock);
		if (listed == null || !Arrays.asList(s(listed, "boards").split(",")).contains(board))
			throw new Refused("unknown stock " + stock + " on board " + board);
		double price = Double.parseDouble(p.getOrDefault("price", "0")), lot = Double.parseDouble(p.getOrDefault("lot", "0"));
		if (!bos.equals("1") && !bos.equals("2") || price <= 0 || lot <= 0)
			throw new Refused("bad order: side, price and lot are needed");
		if (price % tick(price) != 0)
			throw new Refused("price " + n(price) + " is not a multiple of the tick " + n(tick(price)));
		if (bos.equals("1") && price * lot * LOT * (1 + d(a, "feebuy") / 100) > d(accountView(a), "tradinglimit"))
			throw new Refused("trading limit not enough");
		if (bos.equals("2")) {
			JSONObject pf = portfolio.stream().filter(o -> s(o, "accid").equals(s(a, "accid")) && s(o, "stock").equals(stock)).findFirst().orElse(null);
			if (pf == null || d(portfolioView(pf), "availablelot") < lot)
				throw new Refused("not enough " + stock + " to sell");
		}
		JSONObject o = new JSONObject();
		o.put("id", "O" + (++idSeq));
		o.put("orderdate", LocalDateTime.now().format(STAMP));
		o.put("accid", s(a, "accid"));
		o.put("bos", bos);
		o.put("stock", stock);
		o.put("board", board);
		o.put("price", price);
		o.put("lot", lot);
		o.put("matchedlot", 0.0);
		o.put("status", "O");
		o.put("ordertype", p.getOrDefault("ordertype", "0"));
		orders.add(o);
		event("ORDER", s(a, "accid")).put("id", s(o, "id"));
		JSONObject sm = summary(stock, board);
		if (sm != null && d(sm, "last") > 0 && (bos.equals("1") ? price >= d(sm, "offer") : price <= d(sm, "bid"))) {
			double at = bos.equals("1") ? d(sm, "offer") : d(sm, "bid");
			match(o, at);
			moved.addAll(trade(sm, at, lot * LOT));
		} else
			accountEvent(s(a, "accid"));
		JSONObject r = ok();
		r.put("order", withClient(o));
		return r;
	}

	JSONObject moneyView(JSONObject m) {
		JSONObject v = new JSONObject(m);
		JSONObject a = find(accounts, "accid", s(m, "accid"));
		JSONObject c = new JSONObject();
		c.put("accid", s(m, "accid"));
		c.put("tradingid", s(a, "tradingid"));
		c.put("accname", s(a, "name"));
		v.put("cacid", c);
		v.put("rdiBank", s(a, "rdiBank"));
		v.put("rdiBankCode", s(a, "rdiBankCode"));
		return v;
	}

	JSONObject withdrawal(JSONObject u, String id) {
		withdrawRight(u);
		JSONObject m = find(moneytrans, "cmyid", id == null ? "" : id);
		if (m == null || !sees(u, s(m, "accid")))
			throw new Refused("unknown withdrawal " + id);
		if (!s(m, "cmystatus").equals("1"))
			throw new Refused("withdrawal " + id + " is not a new request");
		return m;
	}

	/** save, updateack and delete refuse a user without the WITHDRAW right. */
	static void withdrawRight(JSONObject u) {
		if (!Arrays.asList(s(u, "access").split(",")).contains("WITHDRAW"))
			throw new Refused("Access Not Allowed for this User Type (" + s(u, "usertype") + ")");
	}

	JSONObject saveWithdrawal(JSONObject u, Map<String, String> p, JSONObject body) {
		withdrawRight(u);
		JSONObject b = new JSONObject(p);
		b.putAll(body);
		String id = s(b, "cmyid");
		JSONObject m = id.isBlank() ? new JSONObject() : withdrawal(u, id);
		String accid = b.get("cacid") instanceof Map ? s((Map) b.get("cacid"), "accid") : s(b, "accid");
		JSONObject a = account(u, accid.isBlank() ? s(m, "accid") : accid);
		double value = d(b, "cmyvalue");
		double room = d(accountView(a), "cashawal") + (s(m, "accid").equals(s(a, "accid")) ? d(m, "cmyvalue") : 0);
		if (value <= 0 || value > room)
			throw new Refused("withdrawal value must be above 0 and at most " + n(room));
		if (id.isBlank()) {
			m.put("cmyid", "W" + (++idSeq));
			m.put("cmydate", LocalDate.now().format(DAY));
			m.put("cmystatus", "1");
			m.put("entryBy", s(u, "userid"));
			m.put("entryTime", LocalDateTime.now().format(STAMP));
			m.put("ackBy", "");
			m.put("ackTime", "");
			moneytrans.add(m);
		}
		m.put("accid", s(a, "accid"));
		m.put("cmyvalue", value);
		m.put("cmynote", s(b, "cmynote"));
		accountEvent(s(a, "accid"));
		JSONObject r = ok();
		r.put("record", moneyView(m));
		return r;
	}

	// ---------------------------------------------------------------- documents

	/** The trade confirmation of one client's trades on one day, as a PDF. */
	byte[] confirmation(JSONObject u, String tradingId, LocalDate day) throws Exception {
		JSONObject a = account(u, tradingId);
		List<JSONObject> l = trades.stream().filter(t -> s(t, "accid").equals(s(a, "accid")) && within(s(t, "tradedate"), day, day)).collect(Collectors.toList());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document(PageSize.A4.rotate());
		PdfWriter.getInstance(doc, out);
		doc.open();
		doc.add(new Paragraph(serverName + " - TRADE CONFIRMATION"));
		doc.add(new Paragraph("Client: " + s(a, "tradingid") + " " + s(a, "name") + "    Trade date: " + day.format(DAY) + "    Printed for: " + s(u, "userid")));
		doc.add(new Paragraph(" "));
		PdfPTable t = new PdfPTable(9);
		for (String h : new String[] { "Trade No", "Order", "Time", "B/S", "Stock", "Price", "Lot", "Amount", "Fee" })
			t.addCell(h);
		double buy = 0, sell = 0, fees = 0;
		for (JSONObject r : l) {
			boolean isBuy = s(r, "bos").equals("1");
			double amt = d(r, "price") * d(r, "lot") * LOT, fee = amt * d(a, isBuy ? "feebuy" : "feesell") / 100;
			for (String c : new String[] { s(r, "tradeno"), s(r, "orderid"), s(r, "tradedate").substring(11), isBuy ? "B" : "S", s(r, "stock"), n(d(r, "price")),
					n(d(r, "lot")), n(amt), n(fee) })
				t.addCell(c);
			buy += isBuy ? amt : 0;
			sell += isBuy ? 0 : amt;
			fees += fee;
		}
		doc.add(t);
		doc.add(new Paragraph(l.isEmpty() ? "No trades on this date." : "Total buy " + n(buy) + "   Total sell " + n(sell) + "   Fees " + n(fees) + "   Net " + n(sell - buy - fees)));
		doc.close();
		return out.toByteArray();
	}

	/** The market update text of one board, from the current summaries. */
	String marketUpdate(String board) {
		StringBuilder b = new StringBuilder();
		b.append("MARKET UPDATE ").append(board).append(" ").append(LocalDateTime.now().format(STAMP)).append(System.lineSeparator());
		for (JSONObject i : indices)
			b.append(String.format("%-10s %10s %8s%n", s(i, "code"), n(d(i, "last")), n(d(i, "last") - d(i, "prev"))));
		b.append(String.format("%n%-6s %8s %8s %8s %8s %8s %8s %14s %18s %8s%n", "STOCK", "PREV", "OPEN", "HIGH", "LOW", "LAST", "CHG", "VOLUME", "VALUE", "FREQ"));
		double vol = 0, val = 0, freq = 0;
		for (JSONObject o : summaries) {
			if (!s(o, "board").equalsIgnoreCase(board))
				continue;
			b.append(String.format("%-6s %8s %8s %8s %8s %8s %8s %14s %18s %8s%n", s(o, "stock"), n(d(o, "prev")), n(d(o, "open")), n(d(o, "high")), n(d(o, "low")),
					n(d(o, "last")), n(d(o, "last") == 0 ? 0 : d(o, "last") - d(o, "prev")), n(d(o, "volume")), n(d(o, "value")), n(d(o, "frequency"))));
			vol += d(o, "volume");
			val += d(o, "value");
			freq += d(o, "frequency");
		}
		b.append(String.format("%nTOTAL %s  volume %s  value %s  frequency %s%n", board, n(vol), n(val), n(freq)));
		return b.toString();
	}
}
