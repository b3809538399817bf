// Stand-in for JxBrowser's com.teamdev.jxbrowser.ui.event.MousePressed (a mouse press in the page).
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.MouseButton;

public final class MousePressed {
	private final MouseButton button;
	private final int clickCount;

	public MousePressed(MouseButton button, int clickCount) {
		this.button = button;
		this.clickCount = clickCount;
	}

	public MouseButton button() {
		return button;
	}

	public int clickCount() {
		return clickCount;
	}
}
