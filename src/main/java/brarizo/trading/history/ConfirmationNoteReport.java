/*
 * Shows a Swing report window that turns the user's order history into a Temporary Confirmation
 * Note, filled from a compiled JasperReports template and shown in a JRViewer. buildContent builds
 * the order table, the view button, a blank viewer and the filter bar. The filter widgets push
 * their values into paramStore, whose matches test picks the orders that buildRows (or
 * buildAverageRows) groups in the scratch orderStore. Each group becomes one map of F_ fields,
 * carrying gross value, commission, VAT, levy, sell tax, withholding and a net total.
 * refreshReport fills the template with these rows and the shared static reportParams, then swaps
 * the new viewer into the window.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.InfoLabel;
import com.brarizo.ux.ui.TablePanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.DialogUtil;
import brarizo.feed.core.FeedConfig;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderSimpleRenderer;
import brarizo.trading.ui.ReportParamStore;
import brarizo.application.AppContext;
import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.data.OrderStore;
import com.brarizo.ux.model.ColumnModel;
import com.brarizo.ux.ui.AccountCombo2;
import com.brarizo.ux.ui.AccountComboBox;
import com.brarizo.ux.ui.FilterCombo;
import com.brarizo.ux.combo.ComboItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Report frame whose settings and open and close hooks come from BaseReportFrame; the filter state
 * lives in paramStore and the filled report in viewer.
 */
public class ConfirmationNoteReport extends BaseReportFrame {

	JRViewer viewer;
	ReportParamStore paramStore;
	/**
	 * Scratch store with the order header layout, cleared and reused by every row build to group
	 * orders under one text key.
	 */
	protected OrderStore orderStore = new OrderStore(OrderDef.getHeader(),
			false);
	public TablePanel table;
	JButton viewButton;
	/**
	 * Static, so every instance of this report shares these parameters; refreshReport overwrites
	 * the title, print user, print date and logo before each fill.
	 */
	static HashMap reportParams = new HashMap();
	protected FilterCombo bosCombo = null;
	public AccountCombo2 accountCombo;
	protected InfoLabel accountNameLabel = null;

	protected FilterCombo stockCombo = null;
	protected FilterCombo typeCombo = null;
	protected JCheckBox mineOnlyCheck = null;
	Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * These seven strings are joined in refreshReport into the caption shown in brackets after the
	 * report title.
	 */
	protected String accountValue = "";
	protected String stockValue = "";
	protected String bosValue = "";
	protected String statusValue = "";
	protected String clientValue = "";
	protected String bosOnlyText = "";
	protected String typeValue = "";
	
	/**
	 * Filled only by loadHistoryConfig: serverPort stays null until a host:port value has been
	 * parsed.
	 */
	private Properties historyConfig;
	private String serverHost = "";
	private Integer serverPort;
	
	
	/**
	 * The "name" attribute set here is the key that loadSettings and saveSettings use with
	 * FeedConfig.
	 */
	public ConfirmationNoteReport(String appContext) {
		super("Temporary Confirmation Note Report", appContext);
		kind = DEFAULT_KIND;
		setAttribute("name", "ui.cn.report");
	}

	static {
		// Defaults for the template's labels and texts, set once when the class loads; the two
		// dates hold the class-load time until refreshReport replaces the print date.
		reportParams.put("P_TXT_PERUSAHAAN",
				"inQuotes");
		reportParams.put("P_TXT_JUDUL",
				"Temporary Confirmation Note");
		reportParams.put("P_LBL_DATE", "Trans. Date");
		reportParams.put("P_TXT_DATE", new Date());
		reportParams.put("P_LBL_PRINTDATE",
				"Print Date");
		reportParams.put("P_TXT_PRINTDATE", new Date());
		reportParams.put("P_LBL_PRINTBY", "By");
		reportParams.put("P_TXT_PRINTBY", "");
		reportParams.put("P_LBL_PAGE", "Page");
		reportParams.put("P_LBL_FROM", "from");

		reportParams.put("P_LBL_ALIAS", "Client");
		reportParams.put("P_LBL_STOCK", "Stock");
		reportParams.put("P_LBL_PRICE", "Price");
		reportParams.put("P_LBL_LOT", "Lot");
		reportParams.put("P_LBL_QTY", "Qty");
		reportParams.put("P_LBL_VALUE", "Value");
		reportParams.put("P_LBL_MATCHLOT", "Match Lot");
		reportParams.put("P_LBL_STATUS", "Status");
		reportParams.put("P_LBL_CLIENT", "To");
		reportParams.put("P_LBL_ACCOUNT", "Account");
		reportParams.put("P_LBL_BUY", "Buy");
		reportParams.put("P_LBL_SELL", "Sell");
		reportParams.put("P_LBL_COMM", "Comm");
		reportParams.put("P_LBL_VAT", "V.A.T");
		reportParams.put("P_LBL_SELLTAX", "Sell Tax");
		reportParams.put("P_LBL_LEVY", "Levy");
		reportParams.put("P_LBL_ADDRESS", "Address");
		reportParams.put("P_LBL_PHONE", "Phone");
		reportParams.put("P_LBL_WHT", "Wht");
	}

	@Override
	protected void buildContent() {
		// paramStore must exist before createFilterPanel runs, because that method reads the saved
		// account, stock and bos filters from it.
		paramStore = new ReportParamStore();
		// Needs loadSettings to have run first: settings must hold a "table" entry with the keys
		// that createTable unboxes.
		table = createTable(
				((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ORDER),
				paramStore, (Hashtable) settings.get("table"));
		// Created before createFilterPanel, which binds keys on it and places it in the form.
		viewButton = new JButton("view");
		viewButton.setMnemonic('v');
		viewButton.addActionListener(new RefreshActionListener(this));
		try {
			TradingEngine eng = ((AppContext) appContext).getTradingEngine();
			String uid = eng.getUserId();
			reportParams.put("P_TXT_PRINTBY", uid);
			reportParams.put("P_LBL_PRINTDATE",
					"Print Date");
			// Fills the template with an empty parameter map and no rows, only so the window shows
			// an empty viewer before the first refresh; if this throws, viewer stays null.
			JasperPrint jasperPrint = JasperFillManager.fillReport(getClass()
					.getClassLoader().getResourceAsStream(
							"brarizo/trading/report/repCN.jasper"),
					new HashMap(), new JRMapCollectionDataSource(new Vector()));
			viewer = new JRViewer(jasperPrint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rootPanel = new JSkinPnl();
		rootPanel.setOpaque(true);
		rootPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		rootPanel.add(createFilterPanel(), BorderLayout.NORTH);
		// Falls back to an empty JPanel when the blank fill failed, so the layout's center slot is
		// never empty.
		rootPanel.add(viewer == null ? new JPanel() : viewer,
				BorderLayout.CENTER);
	}

	/**
	 * Rebuilds the report from the current filters. With an empty customer field it fills the
	 * template here, on the calling thread, and swaps in a new viewer. Otherwise it disables the
	 * view button and hands the account to a RefreshDataTask on a new thread. Any exception is
	 * printed and the old viewer stays.
	 */
	final void refreshReport() {
		try {
			statusValue = "";
			// Applies the pending filter values so that paramStore.matches, used by buildRows,
			// sees them.
			paramStore.applyFilter();
			String account = accountCombo.getTextField().getText();
			logger.info("viewReport = " + account);
			
			if (account == null || account.isEmpty()) {
				final TradingEngine eng = ((AppContext) appContext)
						.getTradingEngine();
				String uid = eng.getUserId();
				reportParams.put("P_TXT_PRINTBY", uid);
				reportParams.put("P_TXT_PRINTDATE",
						OrderIDGenerator.getCurrentDate());
				// For example, accountValue "A01" with every other part empty gives the title
				// "Temporary Confirmation Note (A01)"; if every part is blank or spaces the plain
				// title is used.
				String caption = accountValue + stockValue + bosValue
						+ clientValue + bosOnlyText + typeValue + statusValue;
				if (caption.trim().equals("")) {
					reportParams.put("P_TXT_JUDUL",
							"Temporary Confirmation Note");
				} else {
					reportParams
							.put("P_TXT_JUDUL",
									"Temporary Confirmation Note ("
											+ caption + ")");
				}
				// The logo is loaded from the classpath as an image resource on every refresh.
				reportParams.put("P_LOGO", new ImageIcon(getClass().getResource("/brarizo/application/oso-logo.png")).getImage());
				JasperPrint jasperPrint = JasperFillManager.fillReport(
						getClass()
								.getClassLoader()
								.getResourceAsStream(
										"brarizo/trading/report/repCN.jasper"),
						getReportParams(), new JRMapCollectionDataSource(buildRows()));
				viewer = new JRViewer(jasperPrint);
				// Removes whatever sits in the center slot, whether the earlier viewer or the
				// placeholder panel, before the new viewer is added; revalidate then lays the
				// panel out again.
				rootPanel.remove(((BorderLayout) rootPanel.getLayout()).getLayoutComponent("Center"));
				rootPanel.add(viewer, BorderLayout.CENTER);
				rootPanel.revalidate();
			} else {
				// The button stays disabled here; re-enabling it is left to the background task.
				viewButton.setEnabled(false);
				new Thread(new RefreshDataTask(this, account)).start();

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds one report row per account, side and stock, with the price shown as the
	 * volume-weighted average of the grouped orders. Buy sides "1" and "M" share one group. Rows
	 * come back sorted by the text of account + side + group key.
	 */
	final Vector buildAverageRows() {
		orderStore.clearRows();
		orderStore.setKeyColumns(new int[] { 0 });
		Vector rows = new Vector(100);
		// count is used only in the log line below.
		int count = table.getRows().size();

		Vector keys = new Vector(100, 25);
		Hashtable datas = new Hashtable(100, 25);
		List<Order> lorder;
		// Only orders from the order history that pass paramStore.matches are used; the parallel
		// stream filters them, and collect keeps the list in encounter order.
		lorder = ((AppContext) appContext).getTradingEngine().getDataManager()
				.getOrderHistory().getOrders().stream()
				.parallel().filter(order -> paramStore.matches(order))
				.collect(Collectors.toList());
		logger.info("getDataReport count = " + count + ":lorder="
				+ lorder.size()
				+ ":"
				+ ((AppContext) appContext).getTradingEngine()
						.getStore(EngineEvents.ORDER).rowCount());

		for (int i = 0; i < lorder.size(); i++) {
			Order ord = lorder.get(i);
			logger.info("ord = " + ord.getTradeNo());
			// "M" is folded into "1" only for the key, so the two buy codes merge into one group;
			// the group keeps the side of its first order.
			String bos = ord.getBOS().contentEquals("M") ? "1" : ord.getBOS();
			// one row per account, side and stock
			String key = ord.getTradingId() + bos + ord.getStock();
			Order avg = (Order) orderStore.findByKey(new Object[] { key });
			logger.info("keys " + key
					+ " "
					+ Double.toString(ord.getVolume().doubleValue()).replace(
							".", ",")
					+ " "
					+ Double.toString(ord.getPrice().doubleValue()).replace(
							".", ","));
			// The lot count times DialogUtil.LOT_SIZE gives the share quantity, and value is that
			// quantity times the order price.
			double lot = ord.getLot()
					* DialogUtil.LOT_SIZE.intValue();

			double value = lot * ord.getPrice();
			// The first order of a group is copied, and its id becomes the group key; amount and
			// volume restart from this order alone, and the lot count is carried over from it.
			if (avg == null) {
				avg = new Order();
				avg.fromObject(ord);
				avg.setId(new String(key));
				avg.setAmount(value);
				avg.setVolume(lot);
				orderStore.addRow(avg, false, false);
			} else {
				// Later orders of the same group add their lots, quantity and value to the running
				// totals.
				avg.setLot(new Double(ord.getLot().doubleValue()
						+ avg.getLot().doubleValue()));
				avg.setVolume(new Double(lot
						+ avg.getVolume().doubleValue()));

				avg.setAmount(new Double(value
						+ avg.getAmount().doubleValue()));
			}
		}

		// Indexes every group row by account + side + group id, so the sorted key list can be
		// mapped back to its order.
		int y = orderStore.rowCount();
		for (int i = 0; i < y; i++) {
			Order order = (Order) orderStore.rowAt(i);
			keys.addElement(order.getTradingId() + order.getBOS()
					+ order.getId());

			datas.put(order.getTradingId() + order.getBOS() + order.getId(),
					order);
		}
		// Strings sort in natural order, so rows come out by account text first, then by side
		// code.
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			Order order = (Order) datas.get(keys.elementAt(i));
			Hashtable data = new Hashtable(12);
			// average price over the grouped orders
			double price = order.getAmount() / order.getVolume();
			data.put("F_DATE", order.getOrderDate() != null ? order
					.getOrderDate() : new Date());
			data.put("F_ALIAS", order.getTradingId());
			data.put("F_BOS", (order.getBOS().equals("1") || order
					.getBOS().equals("M")) ? "Buy" : "Sell");
			data.put("F_STOCK", order.getStock());
			// For example, 2 lots at 100 and 3 lots at 110 give an amount of 530 × LOT_SIZE over a
			// volume of 5 × LOT_SIZE, so a price of 106.
			data.put("F_PRICE", price);
			data.put("F_LOT", order.getLot());
			data.put("F_QTY", order.getVolume());
			data.put("F_VALUEBUY", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? order
					.getAmount() : new Double(0)); // BUY
			data.put("F_VALUESELL", order.getBOS().equals("2") ? order
					.getAmount() : new Double(0));
			data.put("F_NAME", order.getClientIDName());
			data.put("F_CLIENT", order.getTradingId());
			data.put("F_ACCOUNTDESC", order.getTradingId()
					+ " - " + order.getClientIDName());
			data.put("F_NAME", order.getClientIDName());
			// Volume times the average price equals the group's summed amount, up to
			// floating-point rounding.
			double grossValue = order.getVolume() * price;
			// The fee rate is the account's buy fee for sides "1" and "M" and its sell fee otherwise.
			// It is a percentage, and it is 0 when the account is not found.
			double feeRate = getFeeRate(order.getTradingId(), order.getBOS());

			// The levy is 0.000433 of the gross value: on 1,000,000 that is 433; sellTax is 0.1%
			// only for side "2", so 1,000 there.
			double levy = 0.000433 * grossValue;
			double sellTax = order.getBOS().equals("2") ? 0.1
					/ 100d * grossValue : 0;
			// fee rate without the levy (and a sell's tax), then net of the 11% VAT
			double calculate_cma = feeRate / 100 - 0.000433 - (order.getBOS().equals("2") ? 0.001 : 0);
			// Example: a buy fee rate of 0.25 gives cma = 0.0025 − 0.000433 = 0.002067 and cmb =
			// 0.002067 × 100 / 111 ≈ 0.0018622; on a gross of 1,000,000 combasis ≈ 1862.16 and
			// vatbasis ≈ 204.84.
			double calculate_cmb = (calculate_cma) * 100 / 111;
			double combasis = grossValue * calculate_cmb;
			double vatbasis = combasis * 11 / 100;
			logger.info("calculate.cma = " + calculate_cma + ":cmb="
					+ calculate_cmb + ":cm=" + combasis + ":comm=" + feeRate);
			// Withholding is 2% of the unrounded commission basis: 37.24 in the example above.
			double wht_cm = combasis * 2 / 100;
			double net;
			// Each charge is rounded on its own before summing. For the buy example: 1,000,000 +
			// 1862 + 205 + 0 + 433 − 37 = 1,002,463. A sell at fee rate 0.35 has the same cma;
			// there net = 1,000,000 − 1862 − 205 − 1000 − 433 + 37 = 996,537. Any side other than
			// "1", "M" or "2" takes the subtracting branch without sell tax.
			if (order.getBOS().equals("1") || order.getBOS().contentEquals("M"))
				net = order.getAmount() + Math.round(combasis)
						+ Math.round(vatbasis) + Math.round(sellTax)
						+ Math.round(levy) - Math.round(wht_cm);
			else
				net = order.getAmount() - Math.round(combasis)
						- Math.round(vatbasis) - Math.round(sellTax)
						- Math.round(levy) + Math.round(wht_cm);

			data
					.put("F_SELLTAX", new Double(Math
							.round(sellTax)));
			data.put("F_LEVY", new Double(Math.round(levy)));
			data.put("F_COMM", new Double(Math.round(combasis)));
			data.put("F_VAT", new Double(Math.round(vatbasis)));
			data.put("F_WHT", new Double(Math.round(wht_cm)));
			data.put("F_TOTAL", new Double(net));
			// Buys ("1" or "M") are signed negative and marked "D"; sells stay positive, marked "C".
			data.put("F_TOTAL_BOS", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? new Double(-1
					* net) : new Double(net));
			// Any side other than "1" or "M" is labelled "Sell" and marked "C", but only side "2"
			// fills F_VALUESELL.
			data.put("F_DC", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? "D" : "C");
			// Address fields are always empty; the phone reads "phone / handphone" when the
			// account is in the ACCOUNT store, else it is empty.
			Account acc = findAccount(order.getTradingId());
			data.put("F_ADDRESS1", "");
			data.put("F_ADDRESS2", "");
			data.put("F_PHONE", acc == null ? "" : acc.getPhone()
					+ (" / ") + acc.getHandphone());
			rows.add(data);
		}

		return rows;
	}

	/**
	 * Same grouping and fee arithmetic as buildAverageRows, but the price is part of the group
	 * key, so orders are summed only when account, side, stock and exact price all match. Each row
	 * therefore keeps the group's own price rather than an average. refreshReport uses this
	 * method.
	 */
	final Vector buildRows() {
		orderStore.clearRows();
		orderStore.setKeyColumns(new int[] { 0 });
		Vector rows = new Vector(100);
		int count = table.getRows().size();

		Vector keys = new Vector(100, 25);
		Hashtable datas = new Hashtable(100, 25);
		List<Order> lorder;

		lorder = ((AppContext) appContext).getTradingEngine().getDataManager()
				.getOrderHistory().getOrders().stream()
				.parallel().filter(order -> paramStore.matches(order))
				.collect(Collectors.toList());
		logger.info("getDataReport count = " + count + ":lorder="
				+ lorder.size()
				+ ":"
				+ ((AppContext) appContext).getTradingEngine()
						.getStore(EngineEvents.ORDER).rowCount());

		// The key ends with the price's double text, so account "A01", side "1", stock "XYZ" at
		// price 100 gives "A011XYZ100.0".
		for (int i = 0; i < lorder.size(); i++) {
			Order ord = lorder.get(i);
			logger.info("ord = " + ord.getTradeNo());
			String bos = ord.getBOS().contentEquals("M") ? "1" : ord.getBOS();
			// one row per account, side, stock and price
			String key = ord.getTradingId() + bos + ord.getStock()
					+ ord.getPrice().doubleValue();
			Order avg = (Order) orderStore.findByKey(new Object[] { key });
			logger.info("keys " + key
					+ " "
					+ Double.toString(ord.getVolume().doubleValue()).replace(
							".", ",")
					+ " "
					+ Double.toString(ord.getPrice().doubleValue()).replace(
							".", ","));
			// As in the averaging build, the lot count times LOT_SIZE gives the share quantity
			// that the group's volume and amount add up.
			double lot = ord.getLot() * DialogUtil.LOT_SIZE.intValue();

			double value = lot * ord.getPrice();
			// New keys start a group copied from the order; matching keys add lots, quantity and
			// value to the existing group row.
			if (avg == null) {
				avg = new Order();
				avg.fromObject(ord);
				avg.setId(new String(key));
				avg.setAmount(value);
				avg.setVolume(lot);
				orderStore.addRow(avg, false, false);
			} else {
				avg.setLot(new Double(ord.getLot().doubleValue()
						+ avg.getLot().doubleValue()));
				avg.setVolume(new Double(lot
						+ avg.getVolume().doubleValue()));

				avg.setAmount(new Double(value
						+ avg.getAmount().doubleValue()));
			}
		}

		// Group ids are already unique within this build, so the account + side + id strings are
		// too, and no map entry is overwritten.
		int y = orderStore.rowCount();
		for (int i = 0; i < y; i++) {
			Order order = (Order) orderStore.rowAt(i);
			keys.addElement(order.getTradingId() + order.getBOS()
					+ order.getId());

			datas.put(order.getTradingId() + order.getBOS() + order.getId(),
					order);
		}
		// The order comes from this sorted key text, so rows for one account stay together.
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			Order order = (Order) datas.get(keys.elementAt(i));
			Hashtable data = new Hashtable(12);
			data.put("F_DATE", order.getOrderDate() != null ? order
					.getOrderDate() : new Date());
			data.put("F_ALIAS", order.getTradingId());
			data.put("F_BOS", (order.getBOS().equals("1") || order
					.getBOS().equals("M")) ? "Buy" : "Sell");
			data.put("F_STOCK", order.getStock());
			// Since every order in a group has the same price, this price times the summed volume
			// equals the group amount.
			data.put("F_PRICE", order.getPrice());
			data.put("F_LOT", order.getLot());
			data.put("F_QTY", order.getVolume());
			data.put("F_VALUEBUY", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? order
					.getAmount() : new Double(0)); // BUY
			data.put("F_VALUESELL", order.getBOS().equals("2") ? order
					.getAmount() : new Double(0));
			data.put("F_NAME", order.getClientIDName());
			data.put("F_CLIENT", order.getTradingId());
			data.put("F_ACCOUNTDESC", order.getTradingId()
					+ " - " + order.getClientIDName());
			data.put("F_NAME", order.getClientIDName());
			// From here the charges follow the same formulas as in buildAverageRows: levy
			// 0.000433, sell tax 0.1% on side "2" only, commission net of 11% VAT, and withholding
			// at 2% of commission.
			double grossValue = order.getVolume() * order.getPrice();
			double feeRate = getFeeRate(order.getTradingId(), order.getBOS());

			double levy = 0.000433 * grossValue;
			double sellTax = order.getBOS().equals("2") ? 0.1
					/ 100d * grossValue : 0;
			// fee rate without the levy (and a sell's tax), then net of the 11% VAT
			double calculate_cma = feeRate / 100 - 0.000433 - (order.getBOS().equals("2") ? 0.001 : 0);
			double calculate_cmb = (calculate_cma) * 100 / 111;
			double combasis = grossValue * calculate_cmb;
			double vatbasis = combasis * 11 / 100;
			logger.info("calculate.cma = " + calculate_cma + ":cmb="
					+ calculate_cmb + ":cm=" + combasis + ":comm=" + feeRate);
			double wht_cm = combasis * 2 / 100;
			double net;
			if (order.getBOS().equals("1") || order.getBOS().contentEquals("M"))
				net = order.getAmount() + Math.round(combasis)
						+ Math.round(vatbasis) + Math.round(sellTax)
						+ Math.round(levy) - Math.round(wht_cm);
			else
				net = order.getAmount() - Math.round(combasis)
						- Math.round(vatbasis) - Math.round(sellTax)
						- Math.round(levy) + Math.round(wht_cm);

			data
					.put("F_SELLTAX", new Double(Math
							.round(sellTax)));
			data.put("F_LEVY", new Double(Math.round(levy)));
			data.put("F_COMM", new Double(Math.round(combasis)));
			data.put("F_VAT", new Double(Math.round(vatbasis)));
			data.put("F_WHT", new Double(Math.round(wht_cm)));
			data.put("F_TOTAL", new Double(net));
			// Buys ("1" or "M") are stored negated and marked "D"; every other side keeps the
			// positive net and is marked "C".
			data.put("F_TOTAL_BOS", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? new Double(-1
					* net) : new Double(net));
			data.put("F_DC", (order.getBOS().equals("1") || order.getBOS().equals("M")) ? "D" : "C");
			// The account lookup is only for the phone column; a missing account gives an empty
			// phone rather than an error.
			Account acc = findAccount(order.getTradingId());
			data.put("F_ADDRESS1", "");
			data.put("F_ADDRESS2", "");
			data.put("F_PHONE", acc == null ? "" : acc.getPhone()
					+ (" / ") + acc.getHandphone());
			rows.add(data);
		}

		return rows;
	}

	/**
	 * Builds the order table from a settings map. "header", "order", "width", "alignment" and
	 * "sorted" are cast to their array types; "sortcolumn" and "sortascending" must be present
	 * because they are unboxed. "font" and "version" are optional.
	 */
	protected TablePanel createTable(
			OrderStore model, ColumnModel tm, Hashtable set) {
		TablePanel table = new TablePanel(model,
				tm, (String[]) set.get("header"), (int[]) set.get("order"),
				(int[]) set.get("width"), true);
		// A missing "version" passes null to setVersion; the later check sets it again only when
		// one is present.
		table.setVersion(set.get("version") != null ? (Integer) set.get("version")
				: null);
		table
				.setSort(((Integer) set.get("sortcolumn")).intValue(), ((Boolean) set
						.get("sortascending")).booleanValue());
		table.setCellRenderer(new OrderSimpleRenderer());
		table.getTable().setShowGrid(false);
		table.getTable().setIntercellSpacing(new Dimension(0, 0));
		table.setAlignments((int[]) set.get("alignment"));
		table.getTable().setRowSelectionAllowed(true);
		// Without a "font" entry the table keeps the font it was built with.
		if (set.get("font") != null) {
			table.setTableFont((Font) set.get("font"));
		}
		if (set.get("version") != null) {
			table.setVersion((Integer) set.get("version"));
		}
		table.setSortable((boolean[]) set.get("sorted"));
		return table;
	}

	/**
	 * Looks the id up by key in the engine's ACCOUNT store; the result is null when no account
	 * matches.
	 */
	private Account findAccount(String id) {
		Account account = null;
		account = (Account) ((AppContext) appContext).getTradingEngine()
				.getStore(EngineEvents.ACCOUNT)
				.findByKey(new String[] { id });
		return account;
	}

	/**
	 * Finds the account by column 0 of the ACCOUNT store and returns its buy fee for sides "1" and
	 * "M", its sell fee for anything else.
	 */
	private double getFeeRate(String key, String bos) {
		double lRet = 0;
		Account account = (Account) ((AppContext) appContext)
				.getTradingEngine().getStore(EngineEvents.ACCOUNT)
				.find(new String[] { key }, new int[] { 0 });
		// Used as a percentage by the callers: 0.25 becomes 0.0025 of gross value.
		if (account != null)
			return bos.equals("1") || bos.equals("M") ? account.getFeeBuy()
					.doubleValue() : account.getFeeSell().doubleValue();
		return lRet;
	}

	/**
	 * Builds the filter bar and wires focus listeners and key bindings on each input. It then
	 * restores any account, stock and side values saved in paramStore. The form uses 17 columns,
	 * with components placed at the odd columns 1 to 15 of a single row.
	 */
	protected JPanel createFilterPanel() {
		// The account choices are the first column of each entry in accountCombos: the accounts of
		// the user logged on when the list opens.
		accountCombo = new AccountCombo2(
				EngineEvents.accountCombos, 0, true);
		stockCombo = new FilterCombo(((AppContext) appContext).getTradingEngine()
				.getStore(EngineEvents.STOCK), 0, true, "All");

		bosCombo = new FilterCombo(((AppContext) appContext).getTradingEngine()
				.getStore(EngineEvents.SIDE), 0, false);

		typeCombo = new FilterCombo(((AppContext) appContext).getTradingEngine()
				.getStore(EngineEvents.ORDER_TYPE), 0, false);

		// Both non-"All" combos start on their first entry.
		bosCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		accountCombo.getTextField().setName("account");
		stockCombo.getTextField().setName("stock");
		bosCombo.setName("bos");
		accountNameLabel = new InfoLabel(false);
		mineOnlyCheck = new JCheckBox("mine only");
		mineOnlyCheck.setSelected(true);
		
		// Each text field's focus listener gets this frame, so losing focus can hand the typed
		// value back to the report.
		accountCombo.getTextField().addFocusListener(
				new AccountFocusListener(this));
		stockCombo.getTextField().addFocusListener(
				new StockFocusListener(this));
		bosCombo.addFocusListener(
				new BosFocusListener(this));
		// Called after viewButton exists; the same keys act on every bound control.
		bindKeys(accountCombo.getTextField());
		bindKeys(stockCombo.getTextField());
		bindKeys(bosCombo);
		bindKeys(viewButton);
		bindKeys(typeCombo);
		bindKeys(mineOnlyCheck);

		// A restored account is also passed through setFilterValue, which refreshes the account
		// name label.
		if (((AccountComboBox) paramStore.getFilter("account")).getValue() != null) {
			this.accountCombo.getTextField().setText(
					(String) ((AccountComboBox) paramStore
							.getFilter("account")).getValue());
			setFilterValue("account", accountCombo.getValue());
		}
		if (((AccountComboBox) paramStore.getFilter("stock")).getValue() != null) {
			this.stockCombo.getTextField().setText(
					(String) ((AccountComboBox) paramStore
							.getFilter("stock")).getValue());
		}
		if (((AccountComboBox) paramStore.getFilter("bos")).getValue() != null) {
			bosCombo.setSelectedItem((String) ((AccountComboBox) paramStore
					.getFilter("bos")).getValue());
		}
		JSkinPnl panel = new JSkinPnl();
		// Columns 3 and 7 are 75px wide for the customer and stock fields; column 11 is 50px for
		// the side combo; column 13 is 0px.
		FormLayout layout = new FormLayout(
				"pref,2dlu,75px,1dlu,pref,2dlu, 75px, 1dlu,pref,2dlu, 50px, 1dlu, 0px,1dlu,pref,1dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Customer"), cc.xy(1, 1));
		builder.add(accountCombo, cc.xy(3, 1));
		builder.add(new JLabel("Stock"), cc.xy(5, 1));
		builder.add(stockCombo, cc.xy(7, 1));
		builder.add(new JLabel("buy/sell"), cc.xy(9, 1));
		builder.add(bosCombo, cc.xy(11, 1));
		// "f b" fills the cell horizontally and aligns the component to the bottom.
		builder.add(mineOnlyCheck, cc.xy(13, 1, "f b"));
		builder.add(viewButton, cc.xy(15, 1, "f b"));
		return panel;
	}

	/**
	 * Binds Escape, Enter, F5 and F6, active only while this component has focus, to the named
	 * actions, each built with this frame.
	 */
	protected void bindKeys(JComponent component) {
		InputMap inputMap = component
				.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction");
		// F5 goes to the stock-focus action and F6 to the account-focus action.
		inputMap.put(KeyStroke.getKeyStroke("F5"), "secAction");
		inputMap.put(KeyStroke.getKeyStroke("F6"), "clientAction");

		component.getActionMap().put(
				"secAction",
				new FocusStockAction(this, "secAction"));
		component.getActionMap().put(
				"clientAction",
				new FocusAccountAction(this,
						"clientAction"));
		component.getActionMap().put(
				"escapeAction",
				new ClearFieldAction(this,
						"escapeAction"));
		component.getActionMap().put(
				"enterAction",
				new EnterKeyAction(this, "enterAction"));
	}

	/**
	 * Stores a filter value in paramStore under name and applies it at once; value must not be
	 * null because value.equals is called on it. An empty string, or "All" for names other than
	 * "status2", clears the filter to null.
	 */
	@SuppressWarnings("unchecked")
	protected void setFilterValue(String name, Object value) {
		// "status2" takes a "|"-separated list: "A|B" becomes the vector [A, B].
		if (name.equals("status2")) {
			String t = (String) value;
			Vector v = new Vector(2);
			if (t != null)
				Utils.split(t, "|", v);
			((AccountComboBox) paramStore.getFilter(name))
					.setValue(value.equals("") ? null : v);
		} else {
			((AccountComboBox) paramStore.getFilter(name))
					.setValue(value.equals("") || value.equals("All") ? null : value);
		}
		// Applied here so the plain value is in effect even when the side lookup below finds
		// nothing.
		paramStore.applyFilter();
		// For the side filter, the selected combo value is looked up in column 0 of the SIDE
		// store; when found, the filter holds that item's code instead, and the filter is applied
		// again.
		if (name.equals("bos")) {
			try {
				Object obj = null;
				int index = ((AppContext) appContext).getTradingEngine()
						.getStore(EngineEvents.SIDE)
						.indexOf(new String[] { bosCombo.getSelectedValue() }, new int[] { 0 });
				if (index >= 0) {
					obj = ((AppContext) appContext).getTradingEngine()
							.getStore(EngineEvents.SIDE).rowAt(index);
					if (obj != null) {
						((AccountComboBox) paramStore.getFilter(name))
								.setValue(value.equals("") ? null : ((ComboItem) obj)
										.getCode());
						paramStore.applyFilter();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// For the account filter, the name label shows the matching account's name, or is cleared
		// when the account is not in the store; exceptions here are ignored.
		if (name.equals("account")) {
			try {
				Object obj = null;
				int index = ((AppContext) appContext).getTradingEngine()
						.getStore(EngineEvents.ACCOUNT).indexOf(
								new String[] { accountCombo.getValue() }, new int[] { 0 });
				if (index >= 0) {
					obj = ((AppContext) appContext).getTradingEngine()
							.getStore(EngineEvents.ACCOUNT).rowAt(index);
					if (obj != null) {
						accountNameLabel.setText(((Account) obj).getName());
					}
				} else
					accountNameLabel.setText("");
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Returns the shared static map itself, so the fill sees whatever refreshReport last put in
	 * it.
	 */
	final HashMap getReportParams() {
		return reportParams;
	}

	@Override
	public void onDeactivate() {
	}

	/**
	 * Loads the saved settings under the frame's name. With nothing saved, it falls back to the
	 * trade table definition, and any missing window size becomes 600 × 400 at 20, 20.
	 */
	@Override
	public void loadSettings() {
		settings = (Hashtable) FeedConfig.load((String) getAttribute("name"));
		settings = (Hashtable) FeedConfig
				.load((String) getAttribute("name"));
		if (settings == null) {
			settings = new Hashtable();
			settings.put("table", OrderDef.getTableTradeDef());
		}

		if (settings.get("size") == null) {
			settings.put("size", new Rectangle(20, 20, 600, 400));
		}
	}

	@Override
	public void onActivate() {
	}

	/** Opens with no customer and the report of the user logged on, none of the user before. */
	@Override
	protected void onOpen() {
		accountCombo.getTextField().setText("");
		accountValue = "";
		setFilterValue("account", "");
		refreshReport();
	}

	@Override
	public void saveSettings() {
		super.saveSettings();
		FeedConfig.save((String) getAttribute("name"), settings);
	}

	/**
	 * Reads the history server address from data/config/config-history.properties, creating the
	 * folder and an empty file first when needed. Any failure is printed, and the host and port
	 * keep their old values.
	 */
	public void loadHistoryConfig() {
		try {
			File configFile = new File("data/config/config-history.properties");
			configFile.getParentFile().mkdirs();
			if (!configFile.exists()) configFile.createNewFile();
			historyConfig = new Properties();
			try (FileInputStream in = new FileInputStream(configFile)) {
				historyConfig.load(in);
			}
			String ip = historyConfig.getProperty("ip_history", "");
			// An empty or missing ip_history gets a default address, which is written back to the
			// file so the next load reads it.
			if (ip.isEmpty()) {
				ip = "203.0.113.10:9999";
				historyConfig.setProperty("ip_history", ip);
				try (FileOutputStream out = new FileOutputStream("data/config/config-history.properties")) {
					historyConfig.save(out, "");
				}
			}
			// The value must be host:port. A value without a colon makes serverIp[1] throw, and
			// the catch leaves serverPort unset.
			String[] serverIp = ip.split("\\:");
			serverHost = serverIp[0];
			serverPort = Integer.parseInt(serverIp[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
}
