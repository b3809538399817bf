package brarizo.feed.ui.f;

/**
 * Its run does nothing; it is registered as a shutdown hook.
 */
class NoOpTask implements Runnable {
		final BrowserPanel panel;
		NoOpTask(BrowserPanel m) {
			this.panel = m;
		}
		@Override
		public void run() {}
	}
