/*
 * Frame panel titled "Scanner Golden & Death Cross", passing its title and module name on.
 */
package brarizo.feed.ui.scanner;

public class UIScannerGoldenDeathCross extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIScannerGoldenDeathCross(String module) {
		super("Scanner Golden & Death Cross", module);
	}
}
