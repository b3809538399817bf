// Stand-in for JxBrowser's com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback.
package com.teamdev.jxbrowser.net.callback;

import java.util.List;

/**
 * Only defaultAction here; JxBrowser's Response also offers valid and invalid verdicts.
 */
public interface VerifyCertificateCallback {
	Response on(Params params);

	interface Params {
		Object certificate();

		List<Object> verificationStatuses();
	}

	final class Response {
		private static final Response DEFAULT = new Response();

		private Response() {
		}

		public static Response defaultAction() {
			return DEFAULT;
		}
	}
}
