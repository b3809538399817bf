// Stand-in for JxBrowser's com.teamdev.jxbrowser.engine.Engine (the Chromium engine). No licence key
// can be verified here, so newInstance refuses every key, as the real library does with an invalid one.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.permission.Permissions;
import java.util.List;

public interface Engine {
	static Engine newInstance(EngineOptions options) {
		throw new IllegalStateException("JxBrowser licence key refused: the engine does not start");
	}

	boolean isClosed();

	List<Browser> browsers();

	void close();

	Browser newBrowser();

	Network network();

	Permissions permissions();
}
