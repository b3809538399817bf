/*
 * Runs the feed module of the desktop client. start activates a FeedEngine, makes this object its
 * listener, and builds the panel, action manager and FeedUIManager. It then creates one shared
 * off-screen JxBrowser Engine, first clearing the browser folder if the library version changed.
 * Engine callbacks then drive the logon, password, disconnect and reconnect dialogs that
 * FeedUIManager stores under string ids, and set a numeric state on the FeedActionManager. The
 * trading engine, trading session and frame manager come in through setters and must be set before
 * the callbacks that use them run.
 */
package brarizo.feed.app;

import com.brarizo.ux.core.ActionManager;
import com.brarizo.ux.core.ApplicationModule;
import com.brarizo.ux.core.BasePanel;
import com.brarizo.ux.core.BaseUIManager;
import com.brarizo.ux.dialog.MessageBox;
import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;

import de.javasoft.plaf.synthetica.io.FileUtils;

import brarizo.application.AppContext;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedEngine;
import brarizo.feed.core.FeedListener;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.feed.ui.core.UIChangePassword;
import brarizo.feed.ui.core.UILogon;
import brarizo.feed.ui.core.UIReconnect;
import brarizo.feed.ui.core.UIReconnectStatus;
import brarizo.trading.app.TradingActionManager;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingFrameManager;
import brarizo.feed.engine.Session;
import brarizo.trading.app.logon.UILogonBase;
import brarizo.trading.engine.TradingEngine;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeedApplication
  extends ApplicationModule
  implements AppContext, FeedListener
{
  private final Log log = LogFactory.getLog(getClass());
  
  public static final String MODULE_NAME = "feed";
  /**
   * Created along with the object, but its callbacks only reach this class once start has called
   * setListener.
   */
  private FeedEngine feedEngine = new FeedEngineImpl();
  private TradingEngine tradingEngine;
  private FeedPanel feedPanel;
  private FeedActionManager feedState;
  private FeedUIManager uiManager;
  private TradingApplication tradingSession;
  private TradingFrameManager tradingFrameManager;
  /**
   * Shared by all instances. getUiTrack loads it lazily, and FeedUIManager.saveOpened writes it
   * back under the same "uitrack" key.
   */
  public static Vector uiTrackItems;
  
  private static Engine jxEngine;
  
  /**
   * Lazily builds one process-wide engine under the class lock, so concurrent first calls still
   * produce a single instance. The engine renders off screen, keeps its Chromium files in a
   * "jxbrowser" directory relative to the working directory (the folder start may delete), runs
   * without the Chromium sandbox, and is added to engineList.
   */
  public static synchronized Engine getEngine()
  {
    if (jxEngine == null)
    {
      jxEngine = Engine.newInstance(
        EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).chromiumDir(Paths.get("jxbrowser"))
        .disableSandbox()
        .licenseKey("YOUR_JXBROWSER_LICENSE_KEY").build());
      engineList.add(jxEngine);
    }
    return jxEngine;
  }
  
  /**
   * Deletes the path through Synthetica's FileUtils, passing a FileDeleteListener that prints each
   * operation. Returns the library's result, or false if any exception is thrown; the exception is
   * printed and not passed to the caller.
   */
  public static boolean deleteFolder(String path)
  {
    try
    {
      File file = new File(path);
      boolean result = FileUtils.delete(file, true, new FileDeleteListener());
      System.out.println("deleteFolder " + file.getAbsolutePath());
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  public void start(String[] args)
  {
    this.log.info("starting feed application");
    
    // Setting the listener here is what routes the engine's onXxx callbacks into this class; each
    // callback then dereferences feedState and uiManager, which are built just below.
    this.feedEngine.setActive(true);
    this.feedEngine.setListener(this);
    this.feedPanel = new FeedPanel(this);
    this.feedState = new FeedActionManager(this);
    
    this.uiManager = new FeedUIManager(this);
    try
    {
      String version = VersionInfo.version();
      // If the JxBrowser version differs from the one stored at the last successful start, the
      // Chromium folder is removed before getEngine creates the engine in it.
      if (!version.contentEquals(FeedConfig.getLastVersion())) {
        deleteFolder("jxbrowser");
      }
      this.log.info("checking version jxbrowser --- " + version + ":last_version=" + FeedConfig.getLastVersion() + ":" + version.contentEquals(FeedConfig.getLastVersion()));
      getEngine();
      // Stored only after getEngine returns; if engine creation throws, the old value stays and
      // the folder is deleted again on the next start.
      FeedConfig.setLastVersion(version);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public ActionManager getActionManager()
  {
    return this.feedState;
  }
  
  @Override
  public BasePanel getPanel()
  {
    return this.feedPanel;
  }
  
  @Override
  public BaseUIManager getUIManager()
  {
    return this.uiManager;
  }
  
  @Override
  public FeedEngine getFeed()
  {
    return this.feedEngine;
  }
  
  /**
   * Must be called before onChangePasswordDone, which copies the new feed password into this
   * engine.
   */
  public void setTradingEngine(TradingEngine tradingEngine)
  {
    this.tradingEngine = tradingEngine;
  }
  
  @Override
  public TradingEngine getTradingEngine()
  {
    return this.tradingEngine;
  }
  
  public void setTradingFrameManager(TradingFrameManager frameManager)
  {
    this.tradingFrameManager = frameManager;
  }
  
  /** The user of the feed session, once logged on. */
  public Session.User getUser()
  {
    // Reads through the engine's current session, so it depends on a session having been set up by
    // logon.
    return this.feedEngine.getSession().getUser();
  }
  
  @Override
  public TradingFrameManager getFrameManager()
  {
    return this.tradingFrameManager;
  }
  
  public void setTradingSession(TradingApplication session)
  {
    this.tradingSession = session;
  }
  
  public TradingApplication getTradingSession()
  {
    return this.tradingSession;
  }
  
  public static List engineList = new ArrayList();
  /**
   * Counts automatic reconnect tries. It is reset to 1 on disconnect and on success, and raised by
   * one for each failure while the manual reconnect dialog is closed. Example: a disconnect calls
   * reconnect(1); two failures then call reconnect(2) and reconnect(3); a success sets it back to
   * 1.
   */
  int reconnectAttempts;
  
  @Override
  public void onChangePasswordReply(String message)
  {
    // The "ui.chgpwd" entry is the UIChangePassword built in FeedUIManager.initComponents, so the
    // cast holds.
    UIChangePassword dialog = (UIChangePassword)this.uiManager.getComponent("ui.chgpwd");
    
    dialog.showReply(message);
  }
  
  @Override
  public void onChangePasswordDone()
  {
    UIChangePassword dialog = (UIChangePassword)this.uiManager.getComponent("ui.chgpwd");
    
    // The trading engine gets the new feed password before the dialog finishes, so both engines
    // use the same password; this throws if setTradingEngine was never called.
    this.tradingEngine.setPassword(this.feedEngine.getPassword());
    dialog.finish();
  }
  
  @Override
  public void onDisconnected()
  {
    // Starts a fresh count and asks the engine for its first reconnect; in this class, state 3 is
    // set only on this path.
    this.reconnectAttempts = 1;
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.setProperty("feed_disconnect", null);
    this.feedState.setState(3);
    this.feedEngine.reconnect(this.reconnectAttempts);
  }
  
  @Override
  public void onSignedInElsewhere()
  {
    // The trading session is logged out first, then the user is told, and then the main frame
    // signs out.
    getTradingSession().forceLogout();
    
    MessageBox.showMessage("You have been sign out because you signed in on a different computer or device", null);
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.signOut(true);
  }
  
  public void logout()
  {
    getFeed().logout();
    
    this.feedState.setState(1);
    
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.setProperty("feed_logout", null);
    // Replaces the user id that completeLogin published with an empty one.
    dockingPanel.setProperty("userid", "");
  }
  
  public void logoutAndClear()
  {
    // UI state is saved while the session is still open. After logout, FeedConfig is cleared and
    // the UI state reset, which plain logout does not do.
    getUI().saveState();
    
    getFeed().logout();
    
    this.feedState.setState(1);
    
    FeedConfig.clear();
    getUI().resetState();
    
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.setProperty("feed_logout", null);
    dockingPanel.setProperty("userid", "");
  }
  
  @Override
  public void onLogonFailed(String message)
  {
    UILogonBase logon = (UILogonBase)this.uiManager.getComponent("ui.logon");
    
    logon.showLogonFailed(message);
    
    // Returns the action manager to state 1, the same value both logout paths set.
    this.feedState.setState(1);
  }
  
  @Override
  public void onLogonStarted()
  {
    UILogonBase logon = (UILogonBase)this.uiManager.getComponent("ui.logon");
    
    logon.showLogonProgress();
  }
  
  /**
   * Hides and disables the trading menu, trading toolbar, client menu and trading account actions,
   * then runs completeLogin, so a feed-only logon ends the same way as a full one.
   */
  public void disableTradingMenus()
  {
    getActionManager().getAction(FeedActionManager.TRADING_MENU).setVisible(false);
    getActionManager().getAction(FeedActionManager.TRADING_TOOLBAR).setVisible(false);
    
    getActionManager().getAction(FeedActionManager.TRADING_MENU).setEnabled(false);
    getActionManager().getAction(FeedActionManager.TRADING_TOOLBAR).setEnabled(false);
    
    getActionManager().getAction(FeedActionManager.CLIENT_MENU).setEnabled(false);
    getActionManager().getAction(FeedActionManager.CLIENT_MENU).setVisible(false);
    
    this.feedState.getAction(TradingActionManager.TRADING_ACCOUNT).setEnabled(false);
    this.feedState.getAction(TradingActionManager.TRADING_ACCOUNT).setVisible(false);
    
    completeLogin();
  }
  
  /**
   * Closes the logon dialog, sets state 0 and publishes "feed_login" and the session's user id to
   * the main frame. It then asks uiManager to restore opened windows and only after that signals
   * "feed_load_finished".
   */
  public void completeLogin()
  {
    UILogonBase logon = (UILogonBase)this.uiManager.getComponent("ui.logon");
    
    logon.closeLogon();
    
    this.feedState.setState(0);
    
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.setProperty("feed_login", null);
    dockingPanel.setProperty("userid", this.feedEngine.getSession().getUser().getUserId());
    this.uiManager.restoreOpened();
    dockingPanel.setProperty("feed_load_finished", null);
    
    this.log.info("cek color vollux framework " + FeedConfig.get("color.background"));
  }
  
  @Override
  public void onLogonStatus(String username)
  {
    UILogon logon = (UILogon)this.uiManager.getComponent("ui.logon");
    
    logon.showLogonStatus(username);
  }
  
  @Override
  public void onReconnectFailed(String message)
  {
    // While the manual reconnect dialog is open, the failure message is shown there and no retry
    // is made. Otherwise the counter rises and the engine retries with the new count.
    if (this.uiManager.getComponent("ui.reconnect").isOpen()) {
      ((UIReconnect)this.uiManager.getComponent("ui.reconnect")).showReconnectMessage(message);
    } else {
      this.reconnectAttempts += 1;
      getFeed().reconnect(this.reconnectAttempts);
    }
  }
  
  @Override
  public void onReconnected()
  {
    this.feedState.setState(0);
    // The status window is closed only when it is both showing and pending.
    if ((((UIReconnectStatus)this.uiManager.getComponent("ui.feed.reconnect.status")).isShowing()) && (((UIReconnectStatus)this.uiManager.getComponent("ui.feed.reconnect.status")).isPending())) {
      ((UIReconnectStatus)this.uiManager.getComponent("ui.feed.reconnect.status")).closeStatus();
    }
    // a reconnect made from the manual reconnect screen ends its use
    if (this.uiManager.getComponent("ui.reconnect").isOpen()) {
      this.uiManager.getComponent("ui.reconnect").close();
    }
    UIMasterDocking dockingPanel = (UIMasterDocking)getMainFrame();
    dockingPanel.setProperty("feed_login", null);
    // Reset here as well as in onDisconnected, so the failures counted before this success do not
    // carry over.
    this.reconnectAttempts = 1;
  }
  
  @Override
  public void onReconnectStatus(String reconnectStatus)
  {
    if (((UIReconnectStatus)this.uiManager.getComponent("ui.feed.reconnect.status")).isShowing()) {
    }
    this.log.info("feed reconnectStatus " + reconnectStatus);
  }
  
  @Override
  public Vector getUiTrack()
  {
    // On first use, loads the saved vector from FeedConfig. If nothing was saved, it falls back to
    // an empty Vector, so callers never get null. Every caller gets the same static instance.
    if (uiTrackItems == null) {
      uiTrackItems = (Vector)FeedConfig.loadObject("uitrack");
    }
    if (uiTrackItems == null) {
      uiTrackItems = new Vector();
    }
    return uiTrackItems;
  }
}
