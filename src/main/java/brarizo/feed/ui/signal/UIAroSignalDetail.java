/*
 * Frame panel titled "Signal Detail", passing its title and module name to the base.
 */
package brarizo.feed.ui.signal;

public class UIAroSignalDetail extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIAroSignalDetail(com.brarizo.ux.core.ModuleContext context, String module) {
		super("Signal Detail", module);
	}
}
