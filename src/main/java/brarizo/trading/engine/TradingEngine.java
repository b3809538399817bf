package brarizo.trading.engine;

import com.brarizo.ux.data.OrderStore;

import brarizo.application.BrariZo;
import brarizo.trading.core.TradingEvent;
import brarizo.trading.model.Account;
import brarizo.trading.model.MoneyTrans;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.UserProfile;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The trading session with the broker host (HTTP + JSON, the user's credentials on every call): the
 * user, its rights and PIN check, the keyed stores the trading screens read, orders, and the events
 * the host pushes (polled while logged on, handed to the dispatcher).
 */
public class TradingEngine {
    final Logger logger = LoggerFactory.getLogger(getClass());
    private volatile String userId = "", password = "";
    private UserProfile user = new UserProfile(null);
    private final Set<String> rights = new HashSet<>();
    private final Map<Object, OrderStore> stores = new HashMap<>();
    private final TradingEventDispatcher dispatcher = new TradingEventDispatcher();
    private final DataManager dataManager = new DataManager(this);
    private volatile Thread poller;

    public TradingEngine() {
        String[] order = OrderDef.getHeader(), combo = { "label", "code" };
        store(EngineEvents.ACCOUNT, new OrderStore(Account.COLUMNS, false), 0);
        store(EngineEvents.SELECTION_LIST, new OrderStore(Account.COLUMNS, false), 0);
        store(EngineEvents.PORTFOLIO, new OrderStore(Portfolio.COLUMNS, false), 0, 2);
        store(EngineEvents.ORDER, new OrderStore(order, false), 0);
        store(EngineEvents.TRADE, new OrderHistory(order), 1);
        store(EngineEvents.USER_PROFILE, new OrderStore(UserProfile.COLUMNS, false), 0);
        store(EngineEvents.MONEY_TRANS, new OrderStore(MoneyTrans.COLUMNS, false), 0);
        store(EngineEvents.STOCK, new OrderStore(combo, false), 0);
        store(EngineEvents.SIDE, new OrderStore(combo, false), 1);
        store(EngineEvents.ORDER_TYPE, new OrderStore(combo, false), 1);
        getStore(EngineEvents.SIDE).addRow(new ComboRow("All", ""), false, true);
        getStore(EngineEvents.SIDE).addRow(new ComboRow("BUY", "1"), false, true);
        getStore(EngineEvents.SIDE).addRow(new ComboRow("SELL", "2"), false, true);
        getStore(EngineEvents.ORDER_TYPE).addRow(new ComboRow("DAY", "0"), false, true);
    }

    private void store(Object id, OrderStore store, int... keyColumns) {
        store.setKeyColumns(keyColumns);
        stores.put(id, store);
    }

    /** The store of an EngineEvents id. */
    public OrderStore getStore(Object id) {
        return stores.get(id);
    }

    public TradingEventDispatcher getEventDispatcher() {
        return dispatcher;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    /** The user's password changed (on the feed): the calls from now on send the new one. */
    public void setPassword(String password) {
        this.password = password;
    }

    public UserProfile getUser() {
        return user;
    }

    /** The trading rights of the user, e.g. "ENTRY_ORDER"; empty for a user without trading. */
    public Set<String> getRights() {
        return rights;
    }

    /** Calls the host; the answer's JSON, or an IOException with the host's message on a failure. */
    public JSONObject call(String path, String... params) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            URIBuilder uri = BrariZo.buildConnectionUri().setUserInfo(userId, password).setPath(path);
            for (int i = 0; i < params.length; i += 2)
                uri.setParameter(params[i], params[i + 1]);
            HttpPost post = new HttpPost(uri.build());
            post.setHeader("Accept", "application/json");
            try (CloseableHttpResponse response = client.execute(post)) {
                Object json = JSONValue.parse(EntityUtils.toString(response.getEntity()));
                if (!(json instanceof JSONObject) || "FAIL".equals(((JSONObject) json).get("status")))
                    throw new IOException(path + ": " + (json instanceof JSONObject ? ((JSONObject) json).get("message") : response.getStatusLine()));
                return (JSONObject) json;
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Logs the user on; false when the host refuses or cannot be reached. */
    public boolean logon(String userId, String password) {
        this.userId = userId;
        this.password = password;
        try {
            JSONObject json = call("/api/logon");
            user = new UserProfile(json);
            rights.clear();
            if (json.get("access") != null) rights.addAll((JSONArray) json.get("access"));
            Thread t = new Thread(this::pollEvents, "trading-events");
            t.setDaemon(true);
            poller = t;
            t.start();
            return true;
        } catch (IOException e) {
            logger.info("trading logon failed " + e.getMessage());
            return false;
        }
    }

    /** Ends the session: events stop, the stores and rights are emptied. */
    public void logout() {
        poller = null;
        rights.clear();
        for (Object id : new Object[] { EngineEvents.ACCOUNT, EngineEvents.SELECTION_LIST, EngineEvents.PORTFOLIO, EngineEvents.ORDER,
                EngineEvents.TRADE, EngineEvents.USER_PROFILE, EngineEvents.MONEY_TRANS, EngineEvents.STOCK })
            getStore(id).clearRows();
        EngineEvents.accountCombos.clear();
    }

    /** Checks the trading PIN with the host. */
    public boolean verifyPin(String pin) {
        try {
            call("/api/pin", "pin", pin);
            return true;
        } catch (IOException e) {
            logger.info("pin refused " + e.getMessage());
            return false;
        }
    }

    /**
     * Replaces the rows of one account ("%" or empty: all rows) in a store with the host's records;
     * accColumn is the account column of the rows. Stocks met go into the STOCK combo store.
     */
    void load(Object storeId, Function<JSONObject, Object> toRow, String accId, int accColumn, String path, String... params) throws IOException {
        JSONArray records = (JSONArray) call(path, params).get("records");
        OrderStore store = getStore(storeId);
        boolean all = accId == null || accId.isEmpty() || accId.equals("%");
        for (Object r : store.getRows())
            if (all || accId.equalsIgnoreCase(String.valueOf(OrderStore.valueOf(r, accColumn)))) store.removeRow(r);
        for (Object record : records) {
            Object r = toRow.apply((JSONObject) record);
            store.addRow(r, false, true);
            Object stock = ((JSONObject) record).get("stock");
            if (stock != null) getStore(EngineEvents.STOCK).addRow(new ComboRow(stock.toString(), stock.toString()), false, true);
        }
        store.changed();
        getStore(EngineEvents.STOCK).changed();
    }

    public void refreshProfile() throws IOException {
        load(EngineEvents.USER_PROFILE, UserProfile::new, "%", 0, "/api/profile");
    }

    /**
     * Reloads the accounts the user may see, the combos' list with them: all of them (the host
     * lists them all), so a refresh for one account (accId) leaves none of the others out.
     */
    public void refreshAccount(String accId) throws IOException {
        load(EngineEvents.ACCOUNT, Account::new, "%", 0, "/api/accounts");
        OrderStore selection = getStore(EngineEvents.SELECTION_LIST);
        selection.clearRows();
        synchronized (EngineEvents.accountCombos) {
            EngineEvents.accountCombos.clear();
            for (Object a : getStore(EngineEvents.ACCOUNT).getRows()) {
                EngineEvents.accountCombos.add((Account) a);
                selection.addRow(a, false, true);
            }
        }
        selection.changed();
    }

    public void refreshPortfolio(String accId, String stock) throws IOException {
        load(EngineEvents.PORTFOLIO, Portfolio::new, accId, 0, "/api/portfolio", "accid", accId, "stock", stock);
    }

    public void refreshOrders(String accId) throws IOException {
        load(EngineEvents.ORDER, Order::new, accId, 3, "/api/orders", "accid", accId);
    }

    /** Today's trades of the account into the trade history. */
    public void refreshTrades(String accId) throws IOException {
        load(EngineEvents.TRADE, Order::new, accId, 3, "/api/trades", "accid", accId);
    }

    /** Sends a new order (bos "1" buy, "2" sell); the host's order goes on top of the order store. */
    public Order sendOrder(String accId, String bos, String stock, String board, double price, double lot) throws IOException {
        JSONObject answer = call("/api/order/new", "accid", accId, "bos", bos, "stock", stock, "board", board, "price", String.valueOf(price), "lot",
                String.valueOf(lot));
        Order order = new Order((JSONObject) answer.get("order"));
        getStore(EngineEvents.ORDER).addRow(order, true, false);
        return order;
    }

    /**
     * While logged on, asks the host for new events every second: an ORDER event reloads that
     * account's orders, trades and holdings, an ACCOUNT event reloads the accounts, then its update line
     * goes to the dispatcher.
     * Events from before the logon are skipped.
     */
    void pollEvents() {
        long seq = 0;
        boolean first = true;
        while (poller == Thread.currentThread()) {
            try {
                JSONObject json = call("/api/events", "since", String.valueOf(seq));
                seq = ((Number) json.get("seq")).longValue();
                for (Object o : first ? new JSONArray() : (JSONArray) json.get("records")) {
                    JSONObject e = (JSONObject) o;
                    if ("ORDER".equals(e.get("type"))) {
                        refreshOrders(String.valueOf(e.get("accid")));
                        refreshTrades(String.valueOf(e.get("accid")));
                        refreshPortfolio(String.valueOf(e.get("accid")), "%");
                    } else {
                        refreshAccount(String.valueOf(e.get("accid")));
                        Map params = new HashMap();
                        params.put(TradingEventDispatcher.DATA, e.get("data"));
                        dispatcher.dispatch(new TradingEvent(String.valueOf(e.get("type")), params));
                    }
                }
                first = false;
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                logger.info("trading events " + e.getMessage());
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }
}
