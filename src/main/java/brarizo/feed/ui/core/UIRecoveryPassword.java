/*
 * Frame panel titled "Recovery Password", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIRecoveryPassword extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIRecoveryPassword(String module) {
		super("Recovery Password", module);
	}
}
