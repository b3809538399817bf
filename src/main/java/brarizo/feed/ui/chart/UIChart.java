/*
 * Frame panel titled "Technical Chart", passing its title and module name to the base.
 */
package brarizo.feed.ui.chart;

public class UIChart extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIChart(String module) {
		super("Technical Chart", module);
	}
}
