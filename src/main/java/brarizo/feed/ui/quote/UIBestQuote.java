/*
 * Frame panel titled "Best Quote", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UIBestQuote extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIBestQuote(com.brarizo.ux.core.ModuleContext context, String module) {
		super("Best Quote", module);
	}
}
