/*
 * Runs on the thread that BrowserPanel starts and builds that panel's browser: it gets the engine,
 * creates the browser through the owner, wraps it in a BrowserView and installs ZoomMouseCallback,
 * logging steps 1 to 4. Adding the view is left to AddBrowserViewTask on the event thread. Any
 * failure is printed and logged, and the panel keeps no view and stays unloaded.
 */
package brarizo.feed.ui.f;

import com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.feed.app.FeedApplication;

import javax.swing.SwingUtilities;

class BrowserInitTask implements Runnable {
		final BrowserPanel panel;
		BrowserInitTask(BrowserPanel panel) {
			this.panel = panel;
		}
		@Override
		public void run() {
			try {
				// Called before the browser is created; its result isn't kept.
				FeedApplication.getEngine();
				panel.owner.logger.info("browser "+panel.market+" 1");
				panel.browser = panel.owner.createBrowser();
				panel.owner.logger.info("browser "+panel.market+" 2");
				panel.browserView = BrowserView.newInstance(panel.browser);
				panel.owner.logger.info("browser "+panel.market+" 3");
				panel.browser.set(PressMouseCallback.class, new ZoomMouseCallback(this));
				panel.owner.logger.info("browser "+panel.market+" 4");
				// Swing components are changed only on the event thread, so the view is queued
				// rather than added from this thread.
				SwingUtilities.invokeLater(new AddBrowserViewTask(this));
			}catch (Exception e) {
				e.printStackTrace();
				panel.log.error(brarizo.trading.core.DialogUtil.getStackTrace(e));
			}
		}
	}
