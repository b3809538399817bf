// Stand-in for JxBrowser's com.teamdev.jxbrowser.view.swing.BrowserView: an empty Swing component
// in place of the rendered page.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;
import javax.swing.JPanel;

public final class BrowserView extends JPanel {
	private BrowserView() {
	}

	public static BrowserView newInstance(Browser browser) {
		return new BrowserView();
	}
}
