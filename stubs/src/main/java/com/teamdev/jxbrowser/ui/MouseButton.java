// Stand-in for JxBrowser's com.teamdev.jxbrowser.ui.MouseButton.
package com.teamdev.jxbrowser.ui;

public enum MouseButton {
	PRIMARY, SECONDARY
}
