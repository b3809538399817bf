/*
 * A module window with two tabs, order & trade history and trading activity, plus a
 * confirmation-note PDF viewer with a client and trade-date filter row. Settings come from
 * FeedConfig under the "name" attribute, get default size and table layouts, and
 * migrateTableLayout reconciles the saved trade layout just before OrderHistoryPanel receives
 * them. Show goes to ShowActionListener, which checks the client with findAccountId and builds its
 * request from serverUrl; PdfDownloadTask then writes the file through downloadPdf and PdfOpenTask
 * opens it in pdfController. serverUrl is set by loadConfig on build and on reloadConfig.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.LabeledField;
import com.brarizo.ux.ui.FilterCombo;
import com.brarizo.ux.ui.TablePanel;
import com.brarizo.ux.data.TableModelSource;
import com.brarizo.ux.model.ColumnModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.AppContext;
import brarizo.application.BrariZo;
import brarizo.feed.core.FeedConfig;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.Account;
import brarizo.trading.model.OrderDef;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

public class HistoryReportPanel extends BaseFramePanel {

	private JTabbedPane tabPane;
	private JPanel filterPanel;
	/**
	 * Client filter over the account store's rows; its editor text is sent as tradingId and is
	 * cleared on open.
	 */
	FilterCombo clientCombo;
	/**
	 * Trade date; its value is formatted with DATE_FORMAT for the request.
	 */
	DateField dateField;
	/**
	 * Holds the filter row at the top and the ICEpdf viewer panel in the centre.
	 */
	JPanel contentPanel;
	/**
	 * Controller of the ICEpdf viewer; PdfOpenTask opens the downloaded file through it and onOpen
	 * closes it.
	 */
	SwingController pdfController;
	/**
	 * Shared by the date field's display and the request's tradeDate, so both use day/month/year.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Disabled while a request runs and re-enabled by PdfOpenTask or by the catch in
	 * ShowActionListener.
	 */
	JButton showButton;
	/**
	 * Base of each report request, ending in /TCReport/ once loadConfig succeeds; stays "" if it
	 * fails.
	 */
	String serverUrl = "";
	private Properties configProps;
	private OrderHistoryPanel historyPanel;
	
	private Logger log = LoggerFactory.getLogger(getClass());
	private TradingActivityPanel tradingActivityPanel;

	/**
	 * The "name" attribute set here is the key under which loadSettings and saveSettings read and
	 * write the settings.
	 */
	public HistoryReportPanel(String moduleId) {
		super("History", moduleId);
		kind = DEFAULT_KIND;
		setAttribute("name", "ui.client.tradingreporting");
	}

	@Override
	protected void buildContent() {
		logger.info("reporting build");
		tabPane = new JTabbedPane();
		rootPanel = new JSkinPnl(new BorderLayout());
		rootPanel.setOpaque(true);
		rootPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		rootPanel.add(tabPane, BorderLayout.CENTER);
		// loadConfig runs before the viewer and Show button exist, so serverUrl is set before Show
		// can be pressed.
		loadConfig();
		try {
			// A MalformedURLException is only printed; both tabs are still added.
			buildPdfViewer();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		addOrderHistoryTab();
		addTradingActivityTab();
	}

	public void addOrderHistoryTab() {
		// The layout migration runs on this frame's settings, then the panel is created with them and
		// shown as a tab.
		migrateTableLayout();
		historyPanel = new OrderHistoryPanel(appContext, parentWindow, settings, this);
		tabPane.add("Order & Trade History", historyPanel);
	}
	
	/**
	 * Gets the same settings and this panel as OrderHistoryPanel, but no layout migration runs
	 * first.
	 */
	public void addTradingActivityTab() { 
		tradingActivityPanel = new TradingActivityPanel(appContext, parentWindow, settings, this);
		tabPane.add("Trading Activity", tradingActivityPanel);
	}

	private void buildPdfViewer() throws MalformedURLException {
		// build a component controller
		pdfController = new SwingController();

		// build the viewer panel for the controller
		JPanel panel = new org.icepdf.ri.common.SwingViewBuilder(pdfController).buildViewerPanel();
		// Installs the controller's ICEpdf keyboard bindings on the viewer panel.
		ComponentKeyBinding.install(pdfController, panel);
		// add interactive mouse link annotation support via callback
		pdfController.getDocumentViewController().setAnnotationCallback(new MyAnnotationCallback(pdfController.getDocumentViewController()));

		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The client list is backed by the account store, the same store ClientFocusListener
		// counts and findAccountId searches.
		clientCombo = new FilterCombo(((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT), 0, true);
		dateField = CalendarFactory.createDateField();
		dateField.setDateFormat(DATE_FORMAT);
		showButton = new JButton();
		showButton.setText("Show");

		JPanel filterPnl = new JPanel();
		// Only columns 1, 3, 5, 7 and 9 are filled: label (pref), client combo (150px), label
		// (pref), date field (150px) and Show (100px), with 2dlu gaps; the controls sit in row 2
		// between two 2dlu rows.
		FormLayout l = new FormLayout(
				"pref,2dlu,150px,2dlu,pref,2dlu,150px, 2dlu, 100px, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px,"
						+ " 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref, 2dlu, pref",
				"2dlu,pref,2dlu");

		PanelBuilder b = new PanelBuilder(l, filterPnl);
		b.setBorder(new EmptyBorder(4, 4, 4, 4));
		CellConstraints cc = new CellConstraints();

		b.add(new LabeledField("Client", 'C', clientCombo.getEditor()), cc.xy(1, 2));
		b.add(clientCombo, cc.xy(3, 2));
		b.add(new LabeledField("Trade Date", 'D', dateField), cc.xy(5, 2));
		b.add(dateField, cc.xy(7, 2));
		b.add(showButton, cc.xy(9, 2));

		contentPanel.add(filterPnl, BorderLayout.NORTH);
		contentPanel.add(panel, BorderLayout.CENTER);
		// ClientFocusListener watches the combo's editor, and Show is wired to ShowActionListener.
		clientCombo.getEditor().addFocusListener(new ClientFocusListener(this));
		showButton.addActionListener(new ShowActionListener(this));

	}

	

	/**
	 * Copies the body at url into data/temp/pdf/conf.pdf, relative to the working directory. The
	 * name is fixed, so each download replaces the last and PdfOpenTask knows where to look. A
	 * failure is printed, not rethrown, and both streams are closed in finally when they were
	 * opened.
	 */
	public void downloadPdf(String url) {
		BufferedInputStream in = null;
		FileOutputStream fout = null;
		try {
			File f = new File("data/temp/pdf");
			if (!f.exists())
				f.mkdir();
			f = new File("data/temp/pdf/conf.pdf");
			if (f.exists()) {
				f.delete();// delete it before creating new one.
			} 
			in = new BufferedInputStream(new URL(url).openStream());
			fout = new FileOutputStream("data/temp/pdf/conf.pdf");

			final byte data[] = new byte[1024];
			int count;
			// read returns -1 at end of stream; only the bytes read are written, so a final chunk
			// of 300 bytes writes 300, not 1024.
			while ((count = in.read(data, 0, 1024)) != -1) {
				fout.write(data, 0, count);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Looks the text up in column 0 of the account store and returns the found Account's id, or ""
	 * when nothing matches; ShowActionListener treats "" as an invalid client.
	 */
	String findAccountId(String accId) {
		Account ac = (Account) ((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).find(new String[] { accId }, new int[] { 0 });
		if (ac != null) {
			return ac.getAccId();
		}
		return "";

	}

	/**
	 * Rewrites the editor text as the uppercased combo value, so "ab12" becomes "AB12"; any
	 * exception, such as a null value, is printed and the text is left as it was.
	 */
	void uppercaseClient(FocusEvent evt) {
		try {
			clientCombo.getEditor().setText(clientCombo.getValue().toUpperCase());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates config-history.properties with its directories when missing, so the load below finds
	 * a file, then loads it into configProps and builds serverUrl from the connection URI with
	 * path /TCReport/. Any exception is printed and leaves serverUrl as it was.
	 */
	public void loadConfig() {
		try {
			File file = new File("data/config/config-history.properties");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			configProps = new Properties();
			// try-with-resources closes the stream even when load throws.
			try (FileInputStream in = new FileInputStream(file)) {
				configProps.load(in);
			}

			// toASCIIString percent-encodes any non-ASCII characters; ShowActionListener appends
			// the user id to this string directly, which needs the trailing slash.
			serverUrl = BrariZo.buildConnectionUri().setPath("/TCReport/").build().toASCIIString();
			logger.info("link TC " + serverUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFocus() {
		logger.info("focus");
	}

	@Override
	public void onRefresh() {
		logger.info("refresh");
	}

	@Override
	public void loadSettings() {
		// When nothing is stored a fresh table is used, so the defaults below fill size,
		// tableOrder and tableTrade.
		settings = (Hashtable) FeedConfig.load((String) this.getAttribute("name"));
		if (settings == null)
			settings = new Hashtable();

		if (settings.get("size") == null) {
			// Default window bounds: at 20,20, 1024 wide and 700 high.
			settings.put("size", new Rectangle(20, 20, 1024, 700));
		}

		// A saved order layout of another version gives way to the current one; migrateTableLayout
		// reconciles the trade layout.
		if (settings.get("tableOrder") == null || !OrderDef.getTableHistoryDef().get("version").equals(((Hashtable) settings.get("tableOrder")).get("version")))
			settings.put("tableOrder", OrderDef.getTableHistoryDef());
		if (settings.get("tableTrade") == null)
			settings.put("tableTrade", OrderDef.getTableTrade2Def());
	}

	/**
	 * Reconciles the saved "tableTrade" layout with OrderDef's current trade definition. Nothing
	 * happens when settings are null or hold no tableTrade; an entry without a version is replaced
	 * by the current definition first. The saved version must be an Integer and its header a
	 * String[].
	 */
	public void migrateTableLayout() {
		if (settings != null && settings.containsKey("tableTrade")) {
			Hashtable t = (Hashtable) settings.get("tableTrade");
			if (!t.containsKey("version")) {
				logger.info("tableTrade not contain version ");
				t = OrderDef.getTableTrade2Def();
				settings.put("tableTrade", OrderDef.getTableTrade2Def());
			}
			Integer version = (Integer) t.get("version");
			Integer realVersion = (Integer) OrderDef.getTableTrade2Def().get("version");
			String[] data = (String[]) t.get("header");
			logger.info("cek version " + version + " " + realVersion + " cek header length " + data.length + " " + ((String[]) OrderDef.getTableTrade2Def().get("header")).length + " "
					+ (!version.equals(realVersion)) + " or " + (data.length != ((String[]) OrderDef.getTableTrade2Def().get("header")).length));
			// Same header count and version: each String[], int[] or boolean[] entry except "hide"
			// becomes the merge of the saved and current arrays; entries of other types keep their
			// saved values.
			if (data.length == ((String[]) OrderDef.getTableTrade2Def().get("header")).length && version.equals(realVersion)) {
				logger.info("size layout current and real same");
				// same layout: merge the array settings with the current definition
				Hashtable targetTable = OrderDef.getTableTrade2Def();
				String[] targetData = (String[]) targetTable.get("header");
				logger.info("data size " + data.length + " dataheader real " + targetData.length);
				for (String key : (Set<String>) targetTable.keySet()) {
					// "hide" is skipped in both branches, so the saved hidden state passes through
					// migration unchanged.
					if (key.equals("hide"))
						continue;
					Object srcValue = targetTable.get(key);
					Object targetValue = t.get(key);

					if (srcValue instanceof String[]) {
						String[] srcArray = (String[]) srcValue;
						t.put(key, (Object) DialogUtil.mergeStringArrays((String[]) targetValue, srcArray));
					} else {
						if (srcValue instanceof int[]) {
							int[] srcArray = (int[]) srcValue;
							t.put(key, (Object) DialogUtil.mergeIntArrays((int[]) targetValue, srcArray));
						} else {
							if (srcValue instanceof boolean[]) {
								boolean[] srcArray = (boolean[]) srcValue;
								t.put(key, (Object) DialogUtil.mergeBooleanArrays((boolean[]) targetValue, srcArray));
							}
						}
					}
				}
			} else {
				// layout changed: take over the current definition and store the new version
				Hashtable targetTable = OrderDef.getTableTrade2Def();
				// For example, a saved version 3 with 20 headers against a current version 4 with
				// 22 comes here: String[] entries merge only when lengths differ, int[] and
				// boolean[] always merge, and Integer or Boolean entries are replaced when they
				// are not the same object.
				String[] targetData = (String[]) targetTable.get("header");
				logger.info("data size not same " + data.length + " dataheader real " + targetData.length);
				for (String key : (Set<String>) targetTable.keySet()) {
					if (key.equals("hide"))
						continue;
					Object srcValue = targetTable.get(key);
					Object targetValue = t.get(key);

					if (srcValue instanceof String[]) {
						String[] srcArray = (String[]) srcValue;
						String[] targArray = (String[]) targetValue;
						if (srcArray.length != targArray.length)
							t.put(key, (Object) DialogUtil.mergeStringArrays((String[]) targetValue, srcArray));
					} else {
						if (srcValue instanceof int[]) {
							int[] srcArray = (int[]) srcValue;
							t.put(key, (Object) DialogUtil.mergeIntArrays((int[]) targetValue, srcArray));

						} else if (srcValue instanceof boolean[]) {
							boolean[] srcArray = (boolean[]) srcValue;
							t.put(key, (Object) DialogUtil.mergeBooleanArrays((boolean[]) targetValue, srcArray));
						} else if (srcValue instanceof Integer) {
							Integer srcArray = (Integer) srcValue;
							if (srcArray != (Integer) targetValue)
								t.put(key, (Object) srcArray);
						} else if (srcValue instanceof Boolean) {
							Boolean srcArray = (Boolean) srcValue;
							if (srcArray != (Boolean) targetValue)
								t.put(key, (Object) srcArray);
						}

					}
				}

				// The version is written last, so the next call sees matching versions and, with
				// equal header counts, takes the merge branch.
				t.put("version", realVersion);
			}
		}
	}

	/** Also builds the tables of the tabs. */
	@Override
	protected TablePanel createTable(TableModelSource source, ColumnModel model, Hashtable info, TableCellRenderer renderer) {
		return super.createTable(source, model, info, renderer);
	}

	@Override
	protected void onOpen() {
		super.onOpen();
		// opens with no client and no report of a user signed out since
		clientCombo.getEditor().setText("");
		pdfController.closeDocument();
	}
	
	@Override
	public void saveSettings() {
		// Writes under the same key loadSettings reads, so the reconciled layouts persist.
		FeedConfig.save((String) this.getAttribute("name"), settings);
	}

	
	@Override
	public void onClose() {
		super.onClose();
	}
	
	/**
	 * The bare connection URI, without the /TCReport/ path that serverUrl adds.
	 */
	public String getBaseUrl() {
		return BrariZo.buildConnectionUri().toString();
	}
	
	@Override
	public void reloadConfig() {
		// serverUrl is rebuilt before the base class reloads.
		loadConfig();
		super.reloadConfig();
	}

}
