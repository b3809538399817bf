/*
 * Frame panel titled "Queue IDX Market", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UIQueueIdxMarket extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIQueueIdxMarket(String module) {
		super("Queue IDX Market", module);
	}
}
