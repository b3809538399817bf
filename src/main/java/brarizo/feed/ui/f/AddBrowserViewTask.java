/*
 * Event-thread step after BrowserInitTask: it adds the browser view at the panel's centre, sets
 * loaded and logs step 5.
 */
package brarizo.feed.ui.f;

import java.awt.BorderLayout;

class AddBrowserViewTask implements Runnable {
		final BrowserInitTask loader;
		AddBrowserViewTask(BrowserInitTask loader) {
			this.loader = loader;
		}
		
		@Override
		public void run() {
			loader.panel.add(loader.panel.browserView, BorderLayout.CENTER);
			loader.panel.loaded = true;
			loader.panel.owner.logger.info("browser "+loader.panel.market+" 5");
		}
	}
