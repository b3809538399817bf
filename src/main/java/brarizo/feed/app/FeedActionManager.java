package brarizo.feed.app;

import com.brarizo.ux.core.ActionManager;

import brarizo.trading.app.TradingActionManager;
import brarizo.ui.MenuAction;

/**
 * The feed module's menu and toolbar actions and its state: 0 logged in, 1 logged out, 3
 * disconnected. The actions are enabled only while logged in, and stay disabled when
 * FeedApplication.disableTradingMenus has hidden them.
 */
public class FeedActionManager extends ActionManager
{
	public static final Integer TRADING_MENU = 100;
	public static final Integer TRADING_TOOLBAR = 101;
	public static final Integer CLIENT_MENU = 102;
	private int state;

	public FeedActionManager(FeedApplication app)
	{
		super(app);
		addAction(TRADING_MENU, new FeedMenuAction(this, TRADING_MENU, "Trading", null, "Trading"));
		addAction(TRADING_TOOLBAR, new FeedMenuAction(this, TRADING_TOOLBAR, "Trading", null, "Trading toolbar"));
		addAction(CLIENT_MENU, new FeedMenuAction(this, CLIENT_MENU, "Client", null, "Client"));
		addAction(TradingActionManager.TRADING_ACCOUNT, new FeedMenuAction(this, TradingActionManager.TRADING_ACCOUNT, "Account", null, "Trading account"));
		setState(1);
	}

	public void setState(int state)
	{
		this.state = state;
		for (MenuAction a : this.actions.values())
			a.setEnabled(state == 0 && !Boolean.FALSE.equals(a.getValue("visible")));
	}

	/** Logged in. */
	public boolean isActive()
	{
		return this.state == 0;
	}

	/** Asks for the logon. */
	public void activate()
	{
		this.application.getUI().show("ui.logon");
	}
}
