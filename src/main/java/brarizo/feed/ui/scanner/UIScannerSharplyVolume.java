/*
 * Frame panel titled "Scanner Sharply Volume", passing its title and module name to the base.
 */
package brarizo.feed.ui.scanner;

public class UIScannerSharplyVolume extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIScannerSharplyVolume(String module) {
		super("Scanner Sharply Volume", module);
	}
}
