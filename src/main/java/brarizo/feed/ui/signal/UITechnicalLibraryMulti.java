/*
 * Frame panel titled "Technical Library", passing its title and module name to the base.
 */
package brarizo.feed.ui.signal;

public class UITechnicalLibraryMulti extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UITechnicalLibraryMulti(com.brarizo.ux.core.ModuleContext context, String module) {
		super("Technical Library", module);
	}
}
