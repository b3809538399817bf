// Stand-in for JxBrowser's com.teamdev.jxbrowser.zoom.Zoom (a browser's zoom level).
package com.teamdev.jxbrowser.zoom;

public class Zoom {
	private ZoomLevel level = ZoomLevel.P_100;

	public ZoomLevel level() {
		return level;
	}

	public void level(ZoomLevel level) {
		this.level = level;
	}
}
