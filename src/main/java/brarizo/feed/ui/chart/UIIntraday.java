/*
 * Frame panel titled "Intraday", passing its title and module name to the base.
 */
package brarizo.feed.ui.chart;

public class UIIntraday extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIIntraday(String module) {
		super("Intraday", module);
	}
}
