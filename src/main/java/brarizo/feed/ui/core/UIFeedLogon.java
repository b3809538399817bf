/*
 * The feed logon form, which is UILogon built for the given module.
 */
package brarizo.feed.ui.core;

public class UIFeedLogon extends UILogon {
	public UIFeedLogon(String module) {
		super(module);
	}
}
