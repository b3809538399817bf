/*
 * Frame panel titled "Trading View", passing its title and module name to the base.
 */
package brarizo.feed.ui.chart;

public class UIChartAdvanced extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIChartAdvanced(String module) {
		super("Trading View", module);
	}
}
