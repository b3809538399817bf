/*
 * Checks the state switch of FeedActionManager: actions start disabled, state 0 enables them,
 * state 3 disables them again, and an action made invisible stays disabled when state 0 returns.
 */
package brarizo.feed.app;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.trading.app.TradingActionManager;
import brarizo.ui.MenuAction;

import org.junit.jupiter.api.Test;

class FeedActionManagerTest {

	@Test
	void actionsWorkOnlyWhileLoggedInAndHiddenOnesStayOff() {
		FeedActionManager actions = new FeedActionManager(new FeedApplication());
		MenuAction trading = actions.getAction(FeedActionManager.TRADING_MENU);
		MenuAction account = actions.getAction(TradingActionManager.TRADING_ACCOUNT);
		assertFalse(actions.isActive());
		assertFalse(trading.isEnabled());

		actions.setState(0);
		assertTrue(actions.isActive());
		assertTrue(trading.isEnabled());
		// a user without trading: disableTradingMenus hides it, then completeLogin sets state 0
		account.setVisible(false);
		actions.setState(3);
		assertFalse(trading.isEnabled());
		actions.setState(0);
		assertTrue(trading.isEnabled());
		// setState(0) re-enables the trading menu but not the account action that was hidden
		// before the state change.
		assertFalse(account.isEnabled());
	}
}
