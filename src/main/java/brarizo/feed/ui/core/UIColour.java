/*
 * Frame panel titled "Colour", passing its title and module name to the base.
 */
package brarizo.feed.ui.core;

public class UIColour extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UIColour(String module) {
		super("Colour", module);
	}
}
