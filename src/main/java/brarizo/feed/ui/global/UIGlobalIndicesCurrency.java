/*
 * Frame panel titled "Global Indices & Currency", passing its title and module name on.
 */
package brarizo.feed.ui.global;

public class UIGlobalIndicesCurrency extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIGlobalIndicesCurrency(String module) {
		super("Global Indices & Currency", module);
	}
}
