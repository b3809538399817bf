/*
 * Boots the desktop trading client. main fixes the process time zone and calls start, which sets
 * system properties, prepares the data folders, runs the base setup and queues a StartupRunnable
 * on the Swing event thread. initialize reads the host and app-type files and fills the UIDataRes
 * band tables. It then loads FeedConfig to pick and persist a theme, and installs the look and
 * feel through createSettings. Last, it builds the feed and trading modules, wires each to the
 * other, registers and starts them, and shows the disclaimer. The static appType and serverHost
 * fields hold what initialize read, for the query helpers at the end.
 */
package brarizo.application;

import com.brarizo.ux.combo.ComboItem;
import com.brarizo.ux.combo.ComboItemRow;
import com.brarizo.ux.core.BaseApplication;
import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.ModuleRegistry;
import com.jidesoft.utils.Lm;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.DataKeys;
import brarizo.skin.black.BlackTheme;
import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.skin.white.WhiteTheme;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.core.TradingSetting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Taskbar;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrariZo extends BaseApplication {

    /**
     * Feed side of the client, created in initialize and made the main context there. It is null
     * until then, so registerThemes must run after it is constructed.
     */
    private com.brarizo.ux.core.AppModule feedModule;
    /**
     * Trading side of the client, also created in initialize and cross-wired with feedModule
     * there.
     */
    private com.brarizo.ux.core.AppModule tradingModule;

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static String osName = System.getProperty("os.name").toLowerCase();

    /**
     * Set by initialize from data/app.dat, falling back to "rg". isSlApp and isDlApp read it and
     * throw NullPointerException if called while it is still null.
     */
    public static String appType;

    @Override
    public void initialize(String[] args) {
        // Runs first so serverHost is filled before any module can build a connection URI through
        // resolveHost.
        loadWebSocketConfig();
        // Registers the JIDE and Synthetica licence data before any of their components or the
        // look and feel are created in createSettings.
        Lm.verifyLicense("Example Company", "online trading system", "YOUR_JIDE_LICENSE_KEY");

        UIManager.put("Synthetica.license.info", new String[] { "Licensee=Example Licensee", "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER", "Product=Synthetica", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=3.2.999" });
        UIManager.put("Synthetica.license.key", "YOUR_SYNTHETICA_LICENSE_KEY");
        UIManager.put("SyntheticaAddons.license.info", new String[] { "Licensee=Example Licensee", "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER", "Product=SyntheticaAddons", "LicenseType=Small Business License", "ExpireDate=--.--.----", "MaxVersion=3.2.999" });
        UIManager.put("SyntheticaAddons.license.key", "YOUR_SYNTHETICA_ADDONS_LICENSE_KEY");

        // The same icon resource becomes the default image for report frames and, where supported,
        // the taskbar icon.
        BaseReportFrame.setDefaultIcon(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        try {
            // Taskbar.getTaskbar throws UnsupportedOperationException on platforms without taskbar
            // support. Both caught exceptions are only printed, so startup goes on without the
            // taskbar icon.
            Taskbar.getTaskbar().setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        } catch (final java.lang.UnsupportedOperationException e) {
            System.out.println("The os does not support: 'taskbar.setIconImage'");
        } catch (final SecurityException e) {
            System.out.println("There was a security exception for: 'taskbar.setIconImage'");
        }

        // A missing file yields null, and an empty string is treated the same way, so both end as
        // "rg". Any other stored text is kept as is; for example "sl" makes isSlApp true.
        appType = (String) Utils.readObject("data/app.dat");
        if (appType == null)
            appType = "";
        if (appType.isEmpty())
            appType = "rg";
        System.out.println("APP_TYPE=" + appType);

        // Fills the UIDataRes tables before createSettings, which reads its font size from
        // UIDataRes.
        registerUiResources();

        // BlackTheme is the default. load and init both run before get so the stored choice is
        // visible, and on a first run the default is written back so later reads find it.
        String theme = BlackTheme.class.getName();
        FeedConfig.load();
        FeedConfig.init();
        Object selectedThemeObj = FeedConfig.get("user.default.theme");
        if (selectedThemeObj != null) {
            theme = (String) selectedThemeObj;
        } else {
            FeedConfig.put("user.default.theme", theme);
        }
        // The theme class name plus the stored feed and trading colour tables produce the Settings
        // handed to the app manager below. Installing the look and feel is a side effect of this
        // call.
        Settings settings = createSettings(theme, FeedConfig.getColors(), TradingSetting.getColors());


        // Reads the logo URL from UIManager after createSettings has installed the look and feel.
        // A malformed URL is only printed, and the header logo is then left unset here.
        try {
            com.brarizo.ux.core.HeaderLogo
                .setLogo(new ImageIcon(new URL(UIManager.get("icon.logo.atas").toString())));

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        // Created before the modules. Its app field is pointed at the feed module further down,
        // which is how TradingActionListener reaches the trading session.
        masterDocking = new UIMasterDocking("testing", "apps");

        feedModule = new FeedApplication();
        feedModule.setArgs(args);
        feedModule.setManager(getAppManager());

        // Must stay after the FeedApplication is constructed, since it reaches the THEMES model
        // through feedModule.
        registerThemes();

        // Both modules exist before the cross-wiring that follows. There the feed gets the trading
        // frame manager and session, and the trading side gets the feed engine and application, so
        // none of those references is null when handed over.
        tradingModule = new TradingApplication();
        tradingModule.setArgs(args);
        tradingModule.setManager(getAppManager());

        ((FeedApplication) feedModule).setTradingFrameManager(((AppContext) tradingModule).getFrameManager());
        ((TradingApplication) tradingModule).setFeedEngine(((AppContext) feedModule).getFeed());

        ((FeedApplication) feedModule).setTradingSession((TradingApplication) tradingModule);
        ((TradingApplication) tradingModule).setFeedApplication((FeedApplication) feedModule);
        // The feed module is the main context and the only one added to the app manager; both
        // modules are given to ModuleRegistry below.
        getAppManager().setMainContext((AppContext) feedModule);
        ((UIMasterDocking) masterDocking).app = (FeedApplication) feedModule;
        getAppManager().addModule(feedModule);
        getAppManager().setSettings(settings);
        ((TradingApplication) tradingModule).getFrameManager().setDocking((UIMasterDocking) masterDocking);

        // Both are registered, trading first, before startAll, so startAll sees the fully wired
        // pair.
        ModuleRegistry.register(tradingModule);
        ModuleRegistry.register(feedModule);
        ModuleRegistry.startAll();

        // The disclaimer is the first screen shown once all modules are started.
        feedModule.getUI().show("ui.client.disclamer");

    }

    /**
     * Stays empty until loadWebSocketConfig reads data/config/web-socket.dat. resolveHost returns
     * it for the default connection option.
     */
    public static String serverHost = "";

    /**
     * When the read yields null, serverHost is left unchanged, so a missing file keeps the empty
     * host.
     */
    public void loadWebSocketConfig() {
        Object host = Utils.readObject("data/config/web-socket.dat");
        if (host != null)
            serverHost = (String) host;
    }

    /**
     * Takes the theme as a class name, in the form initialize and registerThemes store it. The
     * selected theme object must implement IFolder, since every theme step goes through that cast.
     */
    public static Settings createSettings(String theme, Hashtable feedColors, Hashtable tradingColors) {

        Settings settings = new Settings();

        settings.setSelectedTheme(theme);
        System.out.println("createDefault " + ((IFolder) settings.getSelectedTheme()).getFolder() + " theme " + theme);
        ((IFolder) settings.getSelectedTheme()).loadColor(feedColors);
        ((IFolder) settings.getSelectedTheme()).loadTradingColor(tradingColors);
        // initSetting returns the Settings used from here on, replacing the local reference; the
        // look and feel is read from that returned object.
        settings = ((IFolder) settings.getSelectedTheme()).initSetting(settings);

        final LookAndFeel lf = settings.getSelectedLookAndFeel();
        // Any failure while installing the look and feel or setting the Synthetica font is only
        // printed. The settings are still returned, so startup continues with whatever look and
        // feel is then active.
        try {
            UIManager.setLookAndFeel(lf);
            SyntheticaLookAndFeel.getInstance();
            SyntheticaLookAndFeel.setFont(new Font("dialog", Font.BOLD, UIDataRes.getInstance().getDefaultFontSize(12)));
        } catch (final Exception e) {
            System.out.println("Can't change L&F: " + e);
        }

        return settings;
    }

    @Override
    public void start(String[] args) {
        // Set before setup and before any module starts, so code reading these properties sees
        // data/config and data/static, with file.separator forced to a slash.
        System.setProperty("aiotrade.user.dir", "data/config");
        System.setProperty("file.separator", "/");
        System.setProperty("netbeans.user", "data/static");

        // data/temp is cleared on every start and data/ is created, both before setup runs.
        Utils.clearDirectory("data/temp", new String[0]);
        Utils.createDirectory("data/");
        setup();

        // The rest of startup is queued for the Swing event thread, and start returns before it
        // runs.
        SwingUtilities.invokeLater(new StartupRunnable(this, args));

    }

    /**
     * Each step fills UIDataRes band tables, and no two steps write the same key.
     */
    private static void registerUiResources() {
        registerPlaceholder();
        registerStatusBarResources();
        registerPanelResources();
        registerDropdownResources();
        registerBuySellResources();
        registerFeedFontResources();
    }

    /**
     * Adds two theme choices to the feed's THEMES model, each as its own one-row batch. The stored
     * value is the theme class name, matching what initialize saves under user.default.theme and
     * passes to createSettings.
     */
    private void registerThemes() {
        ComboItem darkTheme = new ComboItem();
        darkTheme.setValue(BlackTheme.class.getName());
        darkTheme.setKey("modern.dark");
        darkTheme.setLabel("Dark Theme   ");

        Vector item = new Vector();
        item.add(ComboItemRow.create(darkTheme));
        ((FeedApplication) feedModule).getFeed().getModel(DataKeys.THEMES).addRecords(item, false, false);

        ComboItem lightTheme = new ComboItem();
        lightTheme.setValue(WhiteTheme.class.getName());
        lightTheme.setKey("modern.light");
        lightTheme.setLabel("Light Theme   ");

        item = new Vector();
        item.add(ComboItemRow.create(lightTheme));
        ((FeedApplication) feedModule).getFeed().getModel(DataKeys.THEMES).addRecords(item, false, false);
    }

    private static void registerBuySellResources() {
        registerBuySellLayouts();
    }

    /**
     * Each updateDataRes call adds one band for a key: a lower bound, an upper bound and the value
     * for that band. For the font size key, 9 covers 0 to 1000, 12 covers 1000 to 2000, 14 up to
     * 3000 and 20 up to 4000. The two field width keys start their first band at 1000, not 0.
     */
    private static void registerBuySellLayouts() {
        final String sizeKey = "data.res.form.buysell.simple.size";
        UIDataRes.getInstance().updateDataRes(sizeKey, new RangRes(0, 1100, new Dimension(700, 500)));
        UIDataRes.getInstance().updateDataRes(sizeKey, new RangRes(1100, 2200, new Dimension(730, 400)));
        UIDataRes.getInstance().updateDataRes(sizeKey, new RangRes(2200, 3000, new Dimension(900, 800)));
        UIDataRes.getInstance().updateDataRes(sizeKey, new RangRes(3000, 4000, new Dimension(5000, 5000)));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width", new RangRes(0, 1100, 40));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width", new RangRes(1100, 2300, 50));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width", new RangRes(2300, 3000, 60));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width", new RangRes(3000, 8000, 55));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width", new RangRes(1000, 2000, 80));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width", new RangRes(2000, 3000, 90));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width", new RangRes(3000, 8000, 100));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width", new RangRes(1000, 2000, 80));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width", new RangRes(2000, 3000, 90));
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width", new RangRes(3000, 8000, 100));

        final String tableQuoteWidth = "data.res.form.buysell.table.quote.width";
        UIDataRes.getInstance().updateDataRes(tableQuoteWidth, new RangRes(0, 1000, 200));
        UIDataRes.getInstance().updateDataRes(tableQuoteWidth, new RangRes(1000, 2000, 220));
        UIDataRes.getInstance().updateDataRes(tableQuoteWidth, new RangRes(2000, 3000, 240));
        UIDataRes.getInstance().updateDataRes(tableQuoteWidth, new RangRes(3000, 4000, 270));
        final String tableRowHeight = "data.res.form.buysell.table.row.height";
        UIDataRes.getInstance().updateDataRes(tableRowHeight, new RangRes(0, 1000, 13));
        UIDataRes.getInstance().updateDataRes(tableRowHeight, new RangRes(1000, 2000, 20));
        UIDataRes.getInstance().updateDataRes(tableRowHeight, new RangRes(2000, 3000, 23));
        UIDataRes.getInstance().updateDataRes(tableRowHeight, new RangRes(3000, 4000, 26));

        final String fontSize = "data.res.form.buysell.font.size";
        UIDataRes.getInstance().updateDataRes(fontSize, new RangRes(0, 1000, 9));
        UIDataRes.getInstance().updateDataRes(fontSize, new RangRes(1000, 2000, 12));
        UIDataRes.getInstance().updateDataRes(fontSize, new RangRes(2000, 3000, 14));
        UIDataRes.getInstance().updateDataRes(fontSize, new RangRes(3000, 4000, 20));
    }

    private static void registerFeedFontResources() {
        // Three bands: 12 up to 2000, 14 up to 3000 and 20 up to 4000.
        UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(0, 2000, 12));
        UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(2000, 3000, 14));
        UIDataRes.getInstance().updateDataRes("feed.font.size", new RangRes(3000, 4000, 20));
    }

    private static void registerDropdownResources() {
        // Dropdown height and board width share the same band edges at 2000 and 3000, with the
        // last band reaching 8000.
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height", new RangRes(0, 2000, 20));
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height", new RangRes(2000, 3000, 25));
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height", new RangRes(3000, 8000, 30));

        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width", new RangRes(0, 2000, 50));
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width", new RangRes(2000, 3000, 60));
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width", new RangRes(3000, 8000, 70));
    }

    private static void registerPanelResources() {
        // The middle panel height does not grow with each band; it goes 24, 30, then 27, then 50.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height", new RangRes(0, 1500, 24));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height", new RangRes(1500, 2000, 30));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height", new RangRes(2000, 3000, 27));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height", new RangRes(3000, 4000, 50));

        // Buy and sell icon sizes match except in the top band, where buy is 105 by 40 and sell is
        // 100 by 40.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size", new RangRes(0, 1600, new Dimension(60, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size", new RangRes(1600, 2000, new Dimension(63, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size", new RangRes(2000, 3000, new Dimension(80, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size", new RangRes(3000, 4000, new Dimension(105, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size", new RangRes(0, 1600, new Dimension(60, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size", new RangRes(1600, 2000, new Dimension(63, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size", new RangRes(2000, 3000, new Dimension(80, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size", new RangRes(3000, 4000, new Dimension(100, 40)));

        // The trade list, order list, search order, news and portfolio icons all use this same
        // four-band table of sizes.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size", new RangRes(0, 1600, new Dimension(107, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size", new RangRes(1600, 2000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size", new RangRes(2000, 3000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size", new RangRes(3000, 4000, new Dimension(135, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size", new RangRes(0, 1600, new Dimension(107, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size", new RangRes(1600, 2000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size", new RangRes(2000, 3000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size", new RangRes(3000, 4000, new Dimension(135, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size", new RangRes(0, 1600, new Dimension(107, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size", new RangRes(1600, 2000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size", new RangRes(2000, 3000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size", new RangRes(3000, 4000, new Dimension(135, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size", new RangRes(0, 1600, new Dimension(107, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size", new RangRes(1600, 2000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size", new RangRes(2000, 3000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size", new RangRes(3000, 4000, new Dimension(135, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size", new RangRes(0, 1600, new Dimension(107, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size", new RangRes(1600, 2000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size", new RangRes(2000, 3000, new Dimension(110, 28)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size", new RangRes(3000, 4000, new Dimension(135, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size", new RangRes(0, 2000, new Dimension(189, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size", new RangRes(2000, 3000, new Dimension(241, 26)));
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size", new RangRes(3000, 4000, new Dimension(255, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height", new RangRes(0, 2000, 37));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height", new RangRes(2000, 3000, 38));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height", new RangRes(3000, 4000, 55));

        // The top info font size has the finest split, with five bands edged at 1100, 1500, 2000
        // and 2600.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize", new RangRes(0, 1100, 8));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize", new RangRes(1100, 1500, 11));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize", new RangRes(1500, 2000, 12));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize", new RangRes(2000, 2600, 14));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize", new RangRes(2600, 4000, 19));

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width", new RangRes(0, 1500, 22));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width", new RangRes(1500, 2600, 23));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width", new RangRes(2600, 4000, 27));

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.last.width", new RangRes(0, 2600, 70));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.last.width", new RangRes(2600, 4000, 105));

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.chg.width", new RangRes(0, 2600, 50));
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.chg.width", new RangRes(2600, 4000, 75));
    }

    private static void registerStatusBarResources() {
        // The panel size and ticker font bands start at 600, while the button keys start at 0. The
        // panel Dimension carries only a height, with its width set to 0.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size", new RangRes(600, 1500, new Dimension(0, 20)));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size", new RangRes(1500, 2000, new Dimension(0, 22)));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size", new RangRes(2000, 3000, new Dimension(0, 25)));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size", new RangRes(3000, 4500, new Dimension(0, 40)));

        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size", new RangRes(600, 1500, 10));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size", new RangRes(1500, 2000, 10));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size", new RangRes(2000, 3000, 13));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size", new RangRes(3000, 4500, 18));

        // Button height bands are written in two groups around the width entries: 15 for 0 to
        // 1500, then 17, 19 and 25 up to 5000.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height", new RangRes(0, 1500, 15));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.width", new RangRes(0, 2600, 180));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.width", new RangRes(2600, 4000, 200));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height", new RangRes(1500, 2000, 17));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height", new RangRes(2000, 3000, 19));
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height", new RangRes(3000, 5000, 25));
    }

    private static void registerPlaceholder() {

    }

    public static void main(String[] args) {
        // The default time zone is fixed to GMT+07:00 before anything else runs. Every later date
        // handled with the default zone uses it, whatever the machine setting is.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
        new BrariZo().start(args);
    }

    public static URIBuilder buildConnectionUri() {
        return new URIBuilder().setScheme("http").setHost(resolveHost().replace("http://", ""));
    }

    /**
     * The option is trimmed and lower-cased, so " Custom " selects the custom host. "default", any
     * other text and a missing option all fall back to serverHost.
     */
    public static String resolveHost() {
        Object option = FeedConfig.get("user.connection.setting");
        if (option != null) {
            String opt = (String) option;

            if (opt.trim().toLowerCase().contentEquals("default"))
                return getServerHost();
            else if (opt.trim().toLowerCase().contentEquals("custom"))
                return getCustomHost();
            return getServerHost();

        }
        return getServerHost();
    }

    public static String getServerHost() {
        return serverHost;
    }

    /**
     * Returns an empty string when no custom host is stored.
     */
    private static String getCustomHost() {
        Object host = FeedConfig.get("user.web.connection.custom");
        if (host != null)
            return (String) host;
        return "";
    }

    /**
     * True only for the exact lower-case text "sl", because case is not folded.
     */
    public static boolean isSlApp() {
        return appType.contentEquals("sl");
    }

    public static boolean isDlApp() {
        return appType.contentEquals("dl");
    }

}
