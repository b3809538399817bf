/*
 * Runnable that holds a BrowserPanel and does nothing when run; BrowserPanel registers it as a
 * shutdown hook.
 */
package brarizo.feed.ui.f;

class NoOpTask implements Runnable {
		final BrowserPanel panel;
		NoOpTask(BrowserPanel panel) {
			this.panel = panel;
		}
		@Override
		public void run() {}
	}
