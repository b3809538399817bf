/*
 * Frame panel titled "Scanner Breaking High Low Price", passing its title and module name on.
 */
package brarizo.feed.ui.scanner;

public class UIScannerBreakingHighLowPrice extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIScannerBreakingHighLowPrice(String module) {
		super("Scanner Breaking High Low Price", module);
	}
}
