// Stand-in for JxBrowser's com.teamdev.jxbrowser.zoom.ZoomLevel (a zoom factor, 1.0 = 100 %).
package com.teamdev.jxbrowser.zoom;

public final class ZoomLevel {
	public static final ZoomLevel P_25 = new ZoomLevel(0.25);
	public static final ZoomLevel P_100 = new ZoomLevel(1.0);
	public static final ZoomLevel P_500 = new ZoomLevel(5.0);
	private final double value;

	private ZoomLevel(double value) {
		this.value = value;
	}

	public static ZoomLevel of(double value) {
		return new ZoomLevel(value);
	}

	public double value() {
		return value;
	}
}
