/*
 * Frame panel titled "Quote Summary", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UIQuoteSummary extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIQuoteSummary(String module) {
		super("Quote Summary", module);
	}
}
