// Stand-in for JxBrowser's com.teamdev.jxbrowser.VersionInfo (the browser library's version).
package com.teamdev.jxbrowser;

public final class VersionInfo {
	private VersionInfo() {
	}

	public static String version() {
		return "stand-in";
	}
}
