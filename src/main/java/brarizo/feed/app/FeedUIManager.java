/*
 * Holds the feed module's windows and dialogs in the inherited components map, keyed by id
 * strings, and persists which ones were open. initComponents builds every component, most with
 * module name "feed". It also wraps some frames in docked LayoutGroup views that read back entries
 * put earlier. FeedApplication fetches dialogs from this map by id and casts them, so each id must
 * keep its current component type. saveOpened and loadOpened keep the open list, the UI-track
 * vector and the main frame bounds in FeedConfig, and loadLayout refreshes the main docking frame
 * after the inherited layout load.
 */
package brarizo.feed.app;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.ModuleContext;
import com.brarizo.vollux.framework.jide.BaseFramePanel;
import com.brarizo.vollux.framework.jide.DockingUIManager;

import brarizo.application.UIMasterDocking;
import brarizo.application.workspace.DefaultWorkspace1;
import brarizo.application.workspace.DefaultWorkspace2;
import brarizo.application.workspace.DefaultWorkspace3;
import brarizo.application.workspace.DefaultWorkspaceAkselerasi;
import brarizo.application.workspace.LayoutGroup;
import brarizo.application.workspace.LiveTradeLayout;
import brarizo.application.workspace.OrderLayout;
import brarizo.application.workspace.WorkspaceManager;
import brarizo.application.workspace.MultiWorkspaceDocking;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.ui.broker.UIBrokerActivity;
import brarizo.feed.ui.broker.UIBrokerList;
import brarizo.feed.ui.broker.UIBrokerSummary;
import brarizo.feed.ui.broker.UITopBroker;
import brarizo.feed.ui.chart.UIChart;
import brarizo.feed.ui.chart.UIChartAdvanced;
import brarizo.feed.ui.chart.UIChartCompare;
import brarizo.feed.ui.chart.UIIntraday;
import brarizo.feed.ui.core.UIChangePassword;
import brarizo.feed.ui.core.UIColour;
import brarizo.feed.ui.core.UIConnection;
import brarizo.feed.ui.core.UIConnectionSetting;
import brarizo.feed.ui.core.UIDialogNews;
import brarizo.feed.ui.core.UIDialogNewsLink;
import brarizo.feed.ui.core.UIDialogShortcut;
import brarizo.feed.ui.core.UIDisclamer;
import brarizo.feed.ui.core.UIFeedChgPassword;
import brarizo.feed.ui.core.UIFeedLogon;
import brarizo.feed.ui.core.UIManualBook;
import brarizo.feed.ui.core.UIReconnect;
import brarizo.feed.ui.core.UIReconnectStatus;
import brarizo.feed.ui.core.UIRecoveryPassword;
import brarizo.feed.ui.core.UIStockEntry;
import brarizo.feed.ui.corporate.UICorporateAction;
import brarizo.feed.ui.corporate.UIFinancialReport;
import brarizo.feed.ui.global.UIGlobalIndicesCurrency;
import brarizo.feed.ui.global.UIGlobalNews;
import brarizo.feed.ui.global.UINewsAndDetail;
import brarizo.feed.ui.investor.UIForeignActivity;
import brarizo.feed.ui.investor.UIInvestorMarket;
import brarizo.feed.ui.investor.UIInvestorStock;
import brarizo.feed.ui.market.UICorpAction;
import brarizo.feed.ui.market.UIIndices;
import brarizo.feed.ui.market.UIIpo;
import brarizo.feed.ui.f.MarketSummaryPanel;
import brarizo.feed.ui.market.UINews;
import brarizo.feed.ui.market.UIRups;
import brarizo.feed.ui.market.UITicker;
import brarizo.feed.ui.quote.UIBestQuote;
import brarizo.feed.ui.quote.UINegotiationQuote;
import brarizo.feed.ui.quote.UIQueue;
import brarizo.feed.ui.quote.UIQueueIdxMarket;
import brarizo.feed.ui.quote.UIQuoteSummary;
import brarizo.feed.ui.quote.UISelectedQuote;
import brarizo.feed.ui.scanner.UIScannerBreakingHighLowPrice;
import brarizo.feed.ui.scanner.UIScannerCandlestick;
import brarizo.feed.ui.scanner.UIScannerGoldenDeathCross;
import brarizo.feed.ui.scanner.UIScannerSharplyVolume;
import brarizo.feed.ui.signal.UIAroSignalDetail;
import brarizo.feed.ui.signal.UIAroSignalList;
import brarizo.feed.ui.signal.UITechnicalLibraryMulti;
import brarizo.feed.ui.stock.UICompanyProfile;
import brarizo.feed.ui.stock.UIStockActivity;
import brarizo.feed.ui.stock.UIStockList;
import brarizo.feed.ui.stock.UIStockSummary;
import brarizo.feed.ui.stock.UITopStock;
import brarizo.feed.ui.stock.UITopStockHistory;
import brarizo.feed.ui.stock.card.UISectoralCard;
import brarizo.feed.ui.stock.card.UIStockCard;
import brarizo.feed.ui.trade.UILiveTrade;
import brarizo.feed.ui.trade.UILiveTradeStock;
import brarizo.feed.ui.trade.UIStockTradeHistory;
import brarizo.feed.ui.trade.UITimeTrade;
import brarizo.feed.ui.trade.UITimeTradePrice;
import brarizo.trading.report.UIClientReport;
import brarizo.trading.ui.UIClientShortcut;
import brarizo.trading.ui.UITradingLimit;
import brarizo.trading.ui.client.UIDisclamerAo;

import java.awt.Rectangle;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class untuk menyimpan berbagai macam UI component di brarizo.feed
 * 
 */
public class FeedUIManager extends DockingUIManager
{
	/**
	 * These id constants repeat the literal keys that initComponents and FeedApplication use
	 * directly. If a value here changes but those literals do not, lookups by constant no longer
	 * find the component.
	 */
	public final static String UI_QUEUE = "ui.queue";
	/** UI_LOGON adalah id ke ui component logon feed */
	public final static String UI_LOGON = "ui.logon";

	/**
	 * Both password callbacks in FeedApplication cast this entry to UIChangePassword.
	 */
	public final static String UI_CHGPWD = "ui.chgpwd";

	public final static String UI_RECOVERY_PWD = "ui.recovery.pwd";
	/** UI_RECONNECT adalah id ke ui component reconnection feed */
	public final static String UI_RECONNECT = "ui.reconnect";

	public final static String UI_CONNECTION = "ui.connection";

	public final static String UI_COLOUR = "ui.colour";

	public final static String UI_STOCK_ENTRY = "ui.stock.entry";

	public final static String UI_DIALOG_NEWS = "ui.dialog.news";
	
	public final static String UI_DIALOG_SHORTCUT = "ui.dialog.shortcut";

	public final static String UI_DIALOG_NEWS_LINK = "ui.dialog.news.link";

	/**
	 * Under this id, initComponents both registers the UIBestQuote through registerComponent and
	 * puts it into the map, using the same instance both times.
	 */
	public final static String UI_BEST_QUOTE = "ui.best.quote";

	public final static String UI_NEGOTATION_QUOTE = "ui.negotation.quote";

	public final static String UI_QUOTE_SUMMARY = "ui.quote.summary";

	public final static String UI_SELECTED_QUOTE = "ui.selected.quote";

	public final static String UI_LIVETRADE = "ui.livetrade";

	public final static String UI_LIVETRADE_STOCK = "ui.livetrade.stock";

	public final static String UI_TIME_TRADE = "ui.time.trade";

	public final static String UI_TIME_TRADE_PRICE = "ui.time.trade.price";

	public final static String UI_TOP_STOCK = "ui.top.stock";

	public final static String UI_STOCK_SUMMARY = "ui.stock.summary";

	public final static String UI_STOCK_ACTIVITY = "ui.stock.activity";

	public final static String UI_STOCKLIST = "ui.stocklist";

	public final static String TOP_BROKER = "top.broker";

	public final static String BROKER_SUMMARY = "broker.summary";

	public final static String BROKER_ACTIVITY = "broker.activity";

	public final static String BROKER_LIST = "broker.list";

	public final static String GLOBAL_NEWS = "global.news";

	public final static String GLOBAL_INDICES_CURRENCY = "global.indices.currency";

	public final static String UI_INDICES = "ui.indices";

	public final static String UI_MARKETSUMMARY = "ui.marketsummary";

	/**
	 * The "ui.chart" frame is also the source of the docked view stored under
	 * UI_TECHNICAL_CHART_DOCKING.
	 */
	public final static String UI_CHART = "ui.chart";
	
	/**
	 * Source of the docked "Trading View" group stored under UI_TECHNICAL_ADV_CHART_DOCKING.
	 */
	public final static String UI_CHART_ADV = "ui.chart.adv";

	public final static String UI_NEWS = "ui.news";

	public final static String UI_CORPACTION = "ui.corpaction";

	public final static String UI_TICKER = "ui.ticker";

	public final static String UI_INTRADAY = "ui.intraday";

	public final static String UI_CHART_COMPARE = "ui.chart.compare";

	/**
	 * initComponents puts the default workspaces under these exact string values, so lookups must
	 * use them as written.
	 */
	public final static String UI_DEFAULT_WORKSPACE_1 = "ui.default.worspace.1";
	public final static String UI_DEFAULT_WORKSPACE_2 = "ui.default.worspace.2";
	public final static String UI_DEFAULT_WORKSPACE_3 = "ui.default.worspace.3";
	public final static String UI_DEFAULT_WORKSPACE_AKSELERASI = "ui.default.worspace.akselerasi";

	public final static String UI_INVESTOR_MARKET = "ui.investor.market";

	public final static String UI_INVESTOR_STOCK = "ui.investor.stock";

	public final static String UI_COMPANY_PROFILE = "ui.company.profile";

	public final static String UI_RUPS = "ui.rups";

	public final static String UI_IPO = "ui.ipo";

	public final static String UI_CLIENT_SHORTCUT = "ui.client.shortcut";

	public final static String UI_TOOLS_MANUALBOOK = "ui.tools.manualbook";

	public final static String UI_CLIENT_CHAT = "ui.client.chat";

	public final static String UI_CLIENT_CHAT_CONNECTION = "ui.client.chat.connection";

	public final static String UI_CLIENT_DISCLAMER = "ui.client.disclamer";
  public final static String UI_CLIENT_DISCLAMER_AO = "ui.client.disclamer.ao";

	public final static String UI_CLIENT_FOREIGN_ACTIVITY = "ui.client.foreign.activity";
	
	/**
	 * The trading-limit component is the only one in initComponents built with module name
	 * "trading" instead of "feed".
	 */
	public final static String UI_CLIENT_TRADINGLIMIT = "ui.client.tradinglimit";
	public final static String UI_CLIENT_QUEUE_IDXMARKET = "ui.client.queue.idxmarket";

	public final static String UI_CORPORATE_ACTION = "ui.corporate.action";
	
	public final static String UI_CORPORATE_FINANCIAL_REPORT = "ui.corporate.financial.report";
	
	/**
	 * Holds a LayoutGroup titled "Financial Report" that wraps a docked view of the
	 * UI_CORPORATE_FINANCIAL_REPORT frame.
	 */
	public final static String UI_CORPORATE_FINANCIAL_REPORT_DOCKING = "ui.corporate.financial.report.docking";

	public final static String UI_NEWS_AND_DETAIL = "ui.news.and.detail";
	
	/**
	 * Holds the "Technical Chart" LayoutGroup around a docked view of the UI_CHART frame.
	 */
	public final static String UI_TECHNICAL_CHART_DOCKING = "ui.technical.chart.docking";

	public final static String UI_TECHNICAL_ADV_CHART_DOCKING = "ui.technical.adv.chart.docking";
	
	/**
	 * Holds the "Corporate Action" LayoutGroup around a docked view of the UI_CORPORATE_ACTION
	 * frame.
	 */
	public final static String UI_DOCKING_CORPORATE_ACTION = "ui.docking.corporate.action";

	/**
	 * Holds a MultiWorkspaceDocking, one of the components built with the module context rather
	 * than only a module name.
	 */
	public final static String UI_DOCKING_MULTI_WS = "ui.docking.multi.ws";
	
	/**
	 * FeedApplication's onReconnected and onReconnectStatus cast this entry to UIReconnectStatus.
	 */
	public final static String UI_FEED_RECONNECT_STATUS = "ui.feed.reconnect.status";
	
	public final static String UI_FEED_ARO_SIGNAL_LIST = "ui.feed.aro.signal.list";
	
	public final static String UI_TECHNICAL_LIBRARY_MULTI = "ui.technical.library.multi";
	
	public final static String UI_ARO_SIGNAL_DETAIL = "ui.aro.signal.detail";

	public final static String UI_SCANNER_BREAKING_HIGH_LOW_PRICE = "ui.scanner.breaking.high.low.price";

	public final static String UI_SCANNER_GOLDEN_AND_DEATH_CROSS = "ui.scanner.golden.and.death.cross";

	public final static String UI_SCANNER_SHARPLY_VOLUME = "ui.scanner.sharply.volume";

	public final static String UI_SCANNER_CANDLESTICK = "ui.scanner.candlestick";
	
	public final static String UI_CARD_STOCKCARD = "ui.card.stockcard";
	
	public final static String UI_CARD_SECTORALCARD = "ui.card.sectoralcard";
	
	/**
	 * Holds the "Client Report" LayoutGroup around a docked view of the UI_CLIENT_REPORT frame.
	 */
	public final static String UI_CLIENT_REPORT_DOCKING = "ui.client.report.docking";
	
	public final static String UI_CLIENT_REPORT = "ui.client.report";
	
	/**
	 * The multi-desktop ids hold a WorkspaceManager and two preset layouts, a LiveTradeLayout and
	 * an OrderLayout, each built with the module context.
	 */
	public final static String UI_MULTI_DESKTOP_WORKSPACE = "ui.multi.desktop.workspace";
	
	public final static String UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_1 = "ui.multi.desktop.default.workspace.1";

	public final static String UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_2 = "ui.multi.desktop.default.workspace.2";
	
	public final static String UI_STOCK_TRADE_HISTORY = "ui.stock.trade.history";

	public final static String UI_TOP_STOCK_HISTORY = "ui.top.stock.history";
	
	public final static String UI_FEED_CHG_PASSWORD = "ui.feed.chg.password";
	
	public final static String UI_CONNECTION_SETTING = "ui.connection.setting";
 
  /**
   * Maps to brarizo.feed.ui.f.FeedPanel, not to the FeedPanel in this package.
   */
  public final static String UI_MARKET_SUMMARY_IDX = "ui.market.summary.idx";
	private Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Passes "FeedUI" to DockingUIManager as the manager's name, together with the context that
	 * the components and the persistence methods read.
	 */
	public FeedUIManager(ModuleContext context)
	{
		super(context, "FeedUI");
	}

	/**
	 * Fills the inherited components map in one pass. Each LayoutGroup reads its source frame back
	 * with components.get, so the source must already be in the map. For example, if "ui.chart"
	 * were put after its docking group, get would find no entry and the cast-and-createView call
	 * would fail.
	 */
	@Override
	protected void initComponents()
	{
		// The financial report and corporate action frames come first because their docking groups
		// further down read them back from the map.
		this.components.put("ui.corporate.financial.report", new UIFinancialReport("feed"));
		this.components.put("ui.corporate.action", new UICorporateAction("feed"));
		// FeedApplication casts this entry to UILogonBase, and in onLogonStatus to UILogon.
		this.components.put("ui.logon", new UIFeedLogon("feed"));
		this.components.put("ui.chgpwd", new UIChangePassword("feed"));
		this.components.put("ui.reconnect", new UIReconnect("feed"));
		this.components.put("ui.stock.entry", new UIStockEntry("feed"));
		this.components.put("ui.dialog.news", new UIDialogNews("feed"));
		this.components.put("ui.dialog.news.link", new UIDialogNewsLink("feed"));
		this.components.put("ui.dialog.shortcut", new UIDialogShortcut("feed"));
		this.components.put("ui.news.and.detail", new UINewsAndDetail("feed"));

		// The best-quote panel takes the module context as well as the module name. The same
		// instance goes to registerComponent and is then stored under the same id a few statements
		// later.
		UIBestQuote bestQuote = new UIBestQuote(this.context, "feed");
		registerComponent("ui.best.quote", bestQuote);
		this.components.put("ui.default.worspace.1", new DefaultWorkspace1("feed"));

		this.components.put("ui.best.quote", bestQuote);
		this.components.put("ui.negotation.quote", new UINegotiationQuote("feed"));
		this.components.put("ui.selected.quote", new UISelectedQuote("feed"));
		this.components.put("ui.quote.summary", new UIQuoteSummary("feed"));

		this.components.put("ui.feed.aro.signal.list", new UIAroSignalList("feed"));

		this.components.put("ui.livetrade", new UILiveTrade("feed"));
		this.components.put("ui.livetrade.stock", new UILiveTradeStock("feed"));
		this.components.put("ui.time.trade", new UITimeTrade("feed"));
		this.components.put("ui.time.trade.price", new UITimeTradePrice("feed"));

		this.components.put("ui.top.stock", new UITopStock("feed"));
		this.components.put("ui.stock.summary", new UIStockSummary("feed"));
		this.components.put("ui.stock.activity", new UIStockActivity("feed"));
		this.components.put("ui.stocklist", new UIStockList("feed"));

		this.components.put("top.broker", new UITopBroker("feed"));
		this.components.put("broker.summary", new UIBrokerSummary("feed"));
		this.components.put("broker.activity", new UIBrokerActivity("feed"));
		this.components.put("broker.list", new UIBrokerList("feed"));

		this.components.put("ui.investor.market", new UIInvestorMarket("feed"));
		this.components.put("ui.investor.stock", new UIInvestorStock("feed"));

		this.components.put("global.news", new UIGlobalNews("feed"));
		this.components.put("global.indices.currency", new UIGlobalIndicesCurrency("feed"));

		this.components.put("ui.tools.manualbook", new UIManualBook("feed"));
		this.components.put("ui.indices", new UIIndices("feed"));
		this.components.put("ui.marketsummary", new MarketSummaryPanel("feed"));

		this.components.put("ui.chart", new UIChart("feed"));
		this.components.put("ui.news", new UINews("feed"));
		this.components.put("ui.corpaction", new UICorpAction("feed"));

		this.components.put("ui.connection", new UIConnection("feed"));

		this.components.put("ui.colour", new UIColour("feed"));

		this.components.put("ui.ticker", new UITicker("feed"));
		this.components.put("ui.intraday", new UIIntraday("feed"));
		this.components.put("ui.chart.compare", new UIChartCompare("feed"));
		this.components.put("ui.company.profile", new UICompanyProfile("feed"));
		this.components.put("ui.rups", new UIRups("feed"));
		this.components.put("ui.ipo", new UIIpo("feed"));

		this.components.put("ui.queue", new UIQueue("feed"));

		this.components.put("ui.feed.chg.password", new UIFeedChgPassword("feed"));

		this.components.put("ui.client.shortcut", new UIClientShortcut("feed"));

		this.components.put("ui.client.disclamer", new UIDisclamer("feed"));
		this.components.put("ui.client.tradinglimit", new UITradingLimit("trading"));

		this.components.put("ui.chart.adv", new UIChartAdvanced("feed"));
		this.components.put("ui.client.queue.idxmarket", new UIQueueIdxMarket("feed"));
		
		this.components.put("ui.recovery.pwd", new UIRecoveryPassword("feed"));

		// Wraps a view of "ui.chart", created with index -1 and the docked layout, into a
		// "Technical Chart" group; this needs "ui.chart" to have been put above.
		this.components.put("ui.technical.chart.docking", new LayoutGroup("ui.technical.chart.docking", "Technical Chart", "feed", ((BaseFramePanel)this.components.get("ui.chart")).createView(Integer.valueOf(-1)).withLayout(BaseFramePanel.DOCKED_LAYOUT)));
		
		// Same pattern for "ui.chart.adv", titled "Trading View".
		this.components.put("ui.technical.adv.chart.docking", new LayoutGroup("ui.technical.adv.chart.docking", "Trading View", "feed", ((BaseFramePanel)this.components.get("ui.chart.adv")).createView(Integer.valueOf(-1)).withLayout(BaseFramePanel.DOCKED_LAYOUT)));
		
		// Same pattern for the corporate action and financial report frames put at the top of this
		// method.
		this.components.put("ui.docking.corporate.action", new LayoutGroup("ui.docking.corporate.action", "Corporate Action", "feed", ((BaseFramePanel)this.components.get("ui.corporate.action")).createView(Integer.valueOf(-1)).withLayout(BaseFramePanel.DOCKED_LAYOUT)));

		this.components.put("ui.corporate.financial.report.docking", new LayoutGroup("ui.corporate.financial.report.docking", "Financial Report", "feed", ((BaseFramePanel)this.components.get("ui.corporate.financial.report")).createView(Integer.valueOf(-1)).withLayout(BaseFramePanel.DOCKED_LAYOUT)));
		
		this.components.put("ui.default.worspace.2", new DefaultWorkspace2("feed"));
		this.components.put("ui.default.worspace.3", new DefaultWorkspace3("feed"));
		this.components.put("ui.default.worspace.akselerasi", new DefaultWorkspaceAkselerasi("feed"));
		// Like the technical-library, signal-detail and multi-desktop components, this one
		// receives the module context.
		this.components.put("ui.docking.multi.ws", new MultiWorkspaceDocking(this.context, "feed"));
		
		this.components.put("ui.feed.reconnect.status", new UIReconnectStatus("feed"));
		
		this.components.put("ui.technical.library.multi", new UITechnicalLibraryMulti(this.context, "feed"));
		this.components.put("ui.aro.signal.detail", new UIAroSignalDetail(this.context, "feed"));
		
 
		this.components.put("ui.scanner.breaking.high.low.price", new UIScannerBreakingHighLowPrice("feed"));
		this.components.put("ui.scanner.golden.and.death.cross", new UIScannerGoldenDeathCross("feed"));
		this.components.put("ui.scanner.candlestick", new UIScannerCandlestick("feed"));
		this.components.put("ui.scanner.sharply.volume", new UIScannerSharplyVolume("feed"));
		this.components.put("ui.card.stockcard", new UIStockCard("feed"));
		this.components.put("ui.card.sectoralcard", new UISectoralCard("feed"));

    this.components.put("ui.client.report", new UIClientReport("feed"));
    // The client report is put in the statement just before, so this get finds it.
    this.components.put("ui.client.report.docking", new LayoutGroup("ui.client.report.docking", "Client Report", "feed", ((BaseFramePanel)this.components.get("ui.client.report")).createView(Integer.valueOf(-1)).withLayout(BaseFramePanel.DOCKED_LAYOUT)));
    
    
    this.components.put("ui.multi.desktop.workspace", new WorkspaceManager(this.context, "feed"));
    this.components.put("ui.multi.desktop.default.workspace.1", new LiveTradeLayout(this.context, "feed"));
    this.components.put("ui.multi.desktop.default.workspace.2", new OrderLayout(this.context, "feed"));
   
    this.components.put("ui.client.disclamer.ao", new UIDisclamerAo("feed"));
    this.components.put("ui.client.foreign.activity", new UIForeignActivity("feed"));
    this.components.put("ui.stock.trade.history", new UIStockTradeHistory("feed"));
    this.components.put("ui.top.stock.history", new UITopStockHistory("feed"));
    this.components.put("ui.connection.setting", new UIConnectionSetting("feed"));  
    
    // Fully qualified because this package has its own FeedPanel; the simple name would resolve to
    // brarizo.feed.app.FeedPanel.
    this.components.put("ui.market.summary.idx", new brarizo.feed.ui.f.FeedPanel("feed"));
	}

	/**
	 * Writes three FeedConfig entries. The open-item list goes under "opened". The context's
	 * UI-track vector goes under "uitrack"; for FeedApplication that is its static uiTrackItems,
	 * which getUiTrack reads back from the same key. The main frame's "size" property is saved as
	 * the "main" bounds.
	 */
	@Override
	protected void saveOpened(Vector items)
	{
		FeedConfig.saveObject("opened", items);
		FeedConfig.saveObject("uitrack", this.context.getUiTrack());

		FeedConfig.saveBounds("main", this.context.getMainFrame().getProperty("size"));
	}

	/**
	 * Applies the saved "main" bounds to the main frame before returning the "opened" list; when
	 * no bounds were saved, the frame keeps its current size. The bounds are cast to Rectangle, so
	 * what saveBounds stored must be one.
	 */
	@Override
	protected Vector loadOpened()
	{
		Rectangle r = (Rectangle) FeedConfig.loadBounds("main");
		if (r != null) this.context.getMainFrame().setProperty("size", r);
		return (Vector) FeedConfig.loadObject("opened");
	}

  /**
   * Runs the inherited layout load first, then has the main frame, which must be a
   * UIMasterDocking, refresh its layout.
   */
  @Override
  public void loadLayout()
  {
    super.loadLayout();
    ((UIMasterDocking)this.context.getMainFrame()).refreshLayout();
  }

	/**
	 * Empty override without a super call, so the call from FeedApplication.completeLogin reopens
	 * nothing through this manager.
	 */
	@Override
	public void restoreOpened() {}

  /**
   * Searches the feed UI first and falls back to the trading session's UI. The fallback needs the
   * context to be a FeedApplication whose trading session is set.
   */
  private BaseReportFrame findComponent(String id)
  {
    BaseReportFrame uic = this.context.getUI().getComponent(id);
    if (uic == null) {
      uic = ((FeedApplication)this.context).getTradingSession().getUI().getComponent(id);
    }
    return uic;
  }
}
