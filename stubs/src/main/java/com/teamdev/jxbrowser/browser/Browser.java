// Stand-in for JxBrowser's com.teamdev.jxbrowser.browser.Browser: keeps navigation, zoom and
// callbacks but renders no page. Made directly (no engine starts without a licence).
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.zoom.Zoom;
import java.util.HashMap;
import java.util.Map;

public class Browser {
	private final Navigation navigation = new Navigation();
	private final Zoom zoom = new Zoom();
	private final Map<Class<?>, Object> callbacks = new HashMap<>();
	private boolean closed;

	public Navigation navigation() {
		return navigation;
	}

	public Zoom zoom() {
		return zoom;
	}

	public <T> void set(Class<T> type, T callback) {
		callbacks.put(type, callback);
	}

	public <T> T get(Class<T> type) {
		return type.cast(callbacks.get(type));
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
