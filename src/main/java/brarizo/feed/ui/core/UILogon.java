package brarizo.feed.ui.core;

import brarizo.trading.app.logon.UILogonBase;

/** The feed's logon form. */
public class UILogon extends UILogonBase {
	public UILogon(String module) {
		super("Logon", module);
	}
}
