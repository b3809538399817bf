// Stand-in for JxBrowser's com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback.
package com.teamdev.jxbrowser.browser.callback.input;

import com.teamdev.jxbrowser.ui.event.MousePressed;

/**
 * Responses offer only proceed here; JxBrowser's PressMouseCallback.Response also offers suppress.
 */
public interface PressMouseCallback {
	Response on(Params params);

	interface Params {
		MousePressed event();
	}

	final class Response {
		private static final Response PROCEED = new Response();

		private Response() {
		}

		public static Response proceed() {
			return PROCEED;
		}
	}
}
