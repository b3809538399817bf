/*
 * Builds the main docking window and ties its menus, toolbar and header to the feed module held in
 * app, which must be set before any menu action, logon event or exit runs. Menu items open screens
 * by id through the feed or trading UI, and the Buy to Portfolio items share their listener with a
 * toolbar button. Feed events reach propertyChanged as keys: the first feed_login wires the
 * trading menu and buttons to the feed module's actions and adds the COMPOSITE listener, and each
 * logon resubscribes indices and starts the once-a-second title timer. Logout stops the timer and
 * resets the header, and closing the window goes through exit, which saves state before a separate
 * thread finishes the shutdown.
 */
package brarizo.application;

import com.brarizo.ux.combo.ComboItem;
import com.brarizo.ux.combo.ComboItemRow;
import com.brarizo.ux.core.HeaderLogo;
import com.brarizo.vollux.framework.jide.DesktopPage;
import com.brarizo.vollux.framework.jide.DockingFrame;

import brarizo.feed.app.FeedActionManager;
import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.MarketListener;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.EngineComponentIds;
import brarizo.feed.model.Indices;
import brarizo.feed.model.MarketEvent;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.app.listener.RefreshListener;
import brarizo.ui.MenuAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main window: the tabbed desktop pages, a menu bar and a toolbar opening the feed and trading
 * screens, and a header with the COMPOSITE index. After the feed logon the title shows user, app,
 * server and server clock, renewed every second.
 */
public class UIMasterDocking extends DockingFrame {
    /**
     * Shared by every instance; with the pattern "#,##0.00", 1234.5 prints as "1,234.50".
     */
    static NumberFormat numberFormat = new DecimalFormat("#,##0.00");
    /**
     * 24-hour clock, so five past one in the afternoon prints as "13:05:00".
     */
    static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Set by the constructor and used as the title of the confirm and theme dialogs and as the
     * bare title after logout.
     */
    static String appName;
    static String welcomeTitle;

    final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Alias of this for the theme action, where this would name the anonymous MenuListener.
     */
    final JFrame frame = this;
    /**
     * The header labels; "-" and empty text are the logged-out values that feed_logout restores.
     */
    final JLabel lastPriceLabel = new JLabel("-");
    final JLabel changeLabel = new JLabel();
    /** The feed module, set by BrariZo once it is built. */
    public FeedApplication app;
    /**
     * A javax.swing.Timer firing every 1000 ms on the Swing event thread; it is started on each
     * feed_login and stopped on logout and exit.
     */
    private final Timer titleTimer = new Timer(1000, new TitleUpdateAction(this));
    private final Vector<RefreshListener> refreshListeners = new Vector<>();
    private String suffix = "";
    /**
     * Guards the one-time wiring in propertyChanged, so a second logon does not add the same
     * listeners again.
     */
    private boolean loggedOnce;
    private final JMenu trading;
    /**
     * The toolbar buttons made by button, gathered so they follow the TRADING_TOOLBAR action
     * together.
     */
    private final Vector<JButton> tradingButtons = new Vector<>();

    /** Hands COMPOSITE index updates to the header. */
    private final MarketListener compositeListener = new MarketListener() {
        @Override
        public void onDataUpdate(MarketEvent event) {
            // Only index events whose code is exactly COMPOSITE pass, and invokeLater moves the
            // label update onto the Swing event thread.
            if (event instanceof Indices && ((Indices) event).getCode().contentEquals("COMPOSITE"))
                SwingUtilities.invokeLater(new TickerHeaderUpdater(UIMasterDocking.this, (Indices) event));
        }

        @Override
        public void onListUpdate(Vector events) {
        }
    };

    public UIMasterDocking(String appName, String module) {
        super(appName);
        UIMasterDocking.appName = appName;
        // Closing the window does nothing by itself; the listener routes it to exit, so state is
        // saved first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        JMenuBar menuBar = new JMenuBar();
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(new JLabel(HeaderLogo.getLogo()));

        JMenu file = menuBar.add(new JMenu("File"));
        item(file, "Sign Out", e -> signOut(false));
        // Uses logoutAndClear as the feed logout instead of logout; like Sign Out, it asks for
        // confirmation.
        item(file, "Sign Out and Clear", e -> signOut(false, app::logoutAndClear));
        item(file, "Exit", e -> exit());

        JMenu feed = menuBar.add(new JMenu("Feed"));
        // Pairs of a menu label and the screen id the feed UI shows.
        String[][] feedScreens = { { "Logon", "ui.logon" }, { "Market Summary", "ui.marketsummary" },
                { "Market Update", "ui.market.summary.idx" }, { "Live Trade", "ui.livetrade" },
                { "Best Quote", "ui.best.quote" }, { "Selected Quote", "ui.selected.quote" },
                { "Change Password", "ui.chgpwd" }, { "Connection Setting", "ui.connection.setting" },
                { "Reconnect", "ui.reconnect" } };
        // Each lambda captures its own pair, so every item opens its own screen.
        for (String[] s : feedScreens)
            item(feed, s[0], e -> app.getUI().show(s[1]));

        // Kept in a field so that follow can show, hide or disable the whole menu after the first
        // logon.
        trading = menuBar.add(new JMenu("Trading"));
        // Each of these five items also gets a toolbar button sharing its listener, while Command
        // and the report screens stay menu-only.
        button(toolBar, item(trading, "Buy", new TradingActionListener(this)), "data.res.panel.middle.icon.buy.size");
        button(toolBar, item(trading, "Sell", new LogonOrderAction(this)), "data.res.panel.middle.icon.sell.size");
        button(toolBar, item(trading, "Order List", new TradingOrderAction(this)), "data.res.panel.middle.icon.orderlist.size");
        button(toolBar, item(trading, "Trade List", new TradingTradeAction(this)), "data.res.panel.middle.icon.tradelist.size");
        button(toolBar, item(trading, "Portfolio", new PortfolioSimpleAction(this)), "data.res.panel.middle.icon.portfolio.size");
        item(trading, "Command", new TradingCommandAction(this));
        String[][] tradingScreens = { { "Trading Report", "ui.client.tradingreporting" },
                { "Confirmation Note", "ui.cn.report" }, { "Cash Withdraw", "ui.client.cashwithdraw" },
                { "Client Verification", "ui.client.kyc" } };
        // These screens are shown through the trading session's UI, not the feed UI.
        for (String[] s : tradingScreens)
            item(trading, s[0], e -> app.getTradingSession().getUI().show(s[1]));

        JMenu workspace = menuBar.add(new JMenu("Workspace"));
        item(workspace, "New Workspace", e -> app.getUI().show("ui.multi.desktop.workspace"));
        item(workspace, "Live Trade Layout", e -> app.getUI().show("ui.multi.desktop.default.workspace.1"));
        item(workspace, "Order Layout", e -> app.getUI().show("ui.multi.desktop.default.workspace.2"));
        // Asks every registered listener to refresh, in the order they were added.
        item(workspace, "Refresh", e -> refreshListeners.forEach(RefreshListener::refresh));

        // the themes BrariZo registers; the look and feel is installed only at start
        JMenu themes = menuBar.add(new JMenu("Theme"));
        themes.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // The list is rebuilt each time the menu opens, so removeAll keeps earlier items
                // from piling up, and the entries are the THEMES rows at that moment.
                themes.removeAll();
                for (Object row : app.getFeed().getModel(DataKeys.THEMES).getRows()) {
                    ComboItem theme = ((ComboItemRow) row).getItem();
                    item(themes, theme.toString().trim(), a -> {
                        // FeedConfig.put also writes the config file, so the choice survives to
                        // the next start, where it takes effect.
                        FeedConfig.put("user.default.theme", theme.getValue());
                        JOptionPane.showMessageDialog(frame, theme.toString().trim() + " is used from the next start.", appName, JOptionPane.INFORMATION_MESSAGE);
                    });
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });

        // The glue pushes the COMPOSITE label and its values to the right end of the toolbar.
        toolBar.add(Box.createHorizontalGlue());
        toolBar.add(new JLabel("COMPOSITE  "));
        toolBar.add(lastPriceLabel);
        toolBar.add(changeLabel);
        setJMenuBar(menuBar);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        setSize(1280, 800);
        // Passing null centres the 1280 by 800 window on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Returns the item so that button can copy its listener.
     */
    private JMenuItem item(JMenu menu, String label, ActionListener action) {
        JMenuItem item = menu.add(new JMenuItem(label));
        item.addActionListener(action);
        return item;
    }

    /** A toolbar button doing what the menu item does, sized for the screen by sizeKey. */
    private void button(JToolBar toolBar, JMenuItem item, String sizeKey) {
        JButton button = new JButton(item.getText());
        toolBar.add(button);
        // The item's only listener is the one item added, so the button and the menu item run the
        // same action.
        button.addActionListener(item.getActionListeners()[0]);
        // The size resource is looked up for the screen width and cast to Dimension; it caps the
        // button's size.
        button.setMaximumSize((Dimension) UIDataRes.getInstance().getValue(sizeKey, Toolkit.getDefaultToolkit().getScreenSize().width));
        tradingButtons.add(button);
    }

    /** The components follow the feed module's action: shown while it is visible, usable while enabled. */
    private void follow(Integer actionId, JComponent... components) {
        // The action comes by id from the feed module's action manager, so app must already be
        // set.
        MenuAction action = app.getActionManager().getAction(actionId);
        PropertyChangeListener listener = e -> {
            for (JComponent c : components) {
                // Hidden only when "visible" is explicitly FALSE; a missing value (null) counts as
                // visible.
                c.setVisible(!Boolean.FALSE.equals(action.getValue("visible")));
                c.setEnabled(action.isEnabled());
            }
        };
        action.addPropertyChangeListener(listener);
        // Called once with no event to apply the current state at once; the listener ignores its
        // argument.
        listener.propertyChange(null);
    }

    /** The main context: the feed module. */
    FeedApplication getRoot() {
        return app;
    }

    /** Trailing text of the title: the feed connection state. */
    String getSuffix() {
        return suffix;
    }

    @Override
    protected void propertyChanged(String key, Object value) {
        if ("feed_login".equals(key)) {
            if (!loggedOnce) {
                // after the first logon: the trading menu and toolbar follow the feed module's
                // actions, the header its COMPOSITE index, and the workspace pages saved at the
                // last exit come back
                loggedOnce = true;
                follow(FeedActionManager.TRADING_MENU, trading);
                follow(FeedActionManager.TRADING_TOOLBAR, tradingButtons.toArray(new JComponent[0]));
                // Added only once; a second registration would update the header twice for each
                // event.
                app.getFeed().getConnection().getDispatcher().getChannel(EngineComponentIds.indices).addListener(compositeListener);
                // A saved settings file for the workspace screen means pages were open at the last
                // exit.
                if (FeedConfig.load("ui.multi.desktop.workspace") != null)
                    app.getUI().show("ui.multi.desktop.workspace");
            }
            // Every feed_login, not just the first, clears the Disconnected suffix, subscribes to
            // indices and restarts the title timer.
            suffix = "";
            app.getFeed().subscribe(EngineComponentIds.indices, EngineComponentIds.indices);
            titleTimer.start();
        } else if ("feed_disconnect".equals(key)) {
            // The suffix reaches the title through getSuffix until the next feed_login clears it.
            suffix = "[ Disconnected ]";
            SwingUtilities.invokeLater(() -> app.getUI().show("ui.feed.reconnect.status"));
        } else if ("feed_logout".equals(key)) {
            // Stopped before the reset, so no later tick puts the logged-in title back.
            titleTimer.stop();
            setTitle(appName);
            lastPriceLabel.setText("-");
            changeLabel.setText("");
        } else if ("userid".equals(key) && titleTimer.isRunning()) {
            // Only between logon and logout: the timer's listener runs at once, so the new user id
            // shows without waiting for the next tick.
            titleTimer.getActionListeners()[0].actionPerformed(null);
        }
    }

    /** Signs the trading session and the feed out and shows the logon; unless forced, the user confirms first. */
    public void signOut(boolean force) {
        signOut(force, app::logout);
    }

    /** As signOut, the feed signed out by feedLogout (FeedApplication.logout, or logoutAndClear). */
    private void signOut(boolean force, Runnable feedLogout) {
        // Returns on No or on a closed dialog; a forced sign-out skips the question.
        if (!force && JOptionPane.showConfirmDialog(this, "Sign out?", appName, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // The trading session signs out before the feed, and only then is the logon screen shown.
        app.getTradingSession().logout();
        feedLogout.run();
        app.getUI().show("ui.logon");
    }

    /** Lays the window out again after the docking layout is loaded. */
    public void refreshLayout() {
        validate();
        repaint();
    }

    public void addRefreshListener(RefreshListener listener) {
        // Duplicates are not checked: a listener added twice refreshes twice, and each remove
        // drops one copy.
        refreshListeners.add(listener);
    }

    public void removeRefreshListener(RefreshListener listener) {
        refreshListeners.remove(listener);
    }

    /** Saves the open frames and the workspace pages, then closes the browser engines and ends. */
    void exit() {
        // The timer stops first, so no title update runs during shutdown.
        titleTimer.stop();
        app.getUIManager().saveState();
        for (DesktopPage page : getPages())
            page.saveSettings();
        // The rest of the shutdown runs on its own thread, off the Swing event thread.
        new Thread(new ExitAppTask(this)).start();
    }
}
