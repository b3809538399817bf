// Stand-in for JxBrowser's com.teamdev.jxbrowser.navigation.Navigation: remembers the URL asked for.
package com.teamdev.jxbrowser.navigation;

public class Navigation {
	private String url = "about:blank";

	public void loadUrl(String url) {
		this.url = url;
	}

	public String url() {
		return url;
	}
}
