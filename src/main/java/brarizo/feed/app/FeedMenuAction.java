/*
 * Menu action that toggles the feed module: when its FeedActionManager is active, it hides every
 * feed window and then every trading-session window; otherwise it activates the manager.
 */
package brarizo.feed.app;

import com.brarizo.ux.core.ActionIcon;

import brarizo.ui.MenuAction;

import java.awt.event.ActionEvent;

class FeedMenuAction extends MenuAction
{
	private static final long serialVersionUID = 1L;
	final FeedActionManager owner;

	FeedMenuAction(FeedActionManager owner, Integer action, String name,
			ActionIcon icon,
			String tips)
	{
		super(action, name, icon, tips);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (this.owner.isActive())
			{
				// The cast below requires the owner's application to be a FeedApplication whose
				// trading session is already set.
				this.owner.application.getUI().hideAll();

				((FeedApplication) this.owner.application).getTradingSession().getUI().hideAll();
			}
			else this.owner.activate();
	}
}
