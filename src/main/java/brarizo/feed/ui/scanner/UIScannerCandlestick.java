/*
 * Frame panel titled "Scanner Candlestick", passing its title and module name to the base.
 */
package brarizo.feed.ui.scanner;

public class UIScannerCandlestick extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIScannerCandlestick(String module) {
		super("Scanner Candlestick", module);
	}
}
