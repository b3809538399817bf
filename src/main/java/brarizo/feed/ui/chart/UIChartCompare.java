/*
 * Frame panel titled "Chart Compare", passing its title and module name to the base.
 */
package brarizo.feed.ui.chart;

public class UIChartCompare extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIChartCompare(String module) {
		super("Chart Compare", module);
	}
}
