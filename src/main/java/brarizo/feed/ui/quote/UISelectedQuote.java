/*
 * Frame panel titled "Selected Quote", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UISelectedQuote extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UISelectedQuote(String module) {
		super("Selected Quote", module);
	}
}
