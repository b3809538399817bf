/*
 * Swing panel that shows one market's page in an embedded JxBrowser view. The constructor starts
 * BrowserInitTask on a new thread, which creates the browser and queues AddBrowserViewTask to put
 * the view in the centre. TabChangeListener calls loadMarketData when this panel's tab is chosen,
 * and it loads the current day's update file for this market.
 */
package brarizo.feed.ui.f;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.application.AppContext;
import brarizo.application.BrariZo;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserPanel extends JPanel {
	/**
	 * Set by BrowserInitTask on its own thread, as is browserView; both are null until that task
	 * gets that far.
	 */
	Browser browser;
	Logger log = LoggerFactory.getLogger(getClass());
	BrowserView browserView;
	private AppContext app;
	String market;
	/**
	 * Set true by AddBrowserViewTask once the view is in the panel; it stays false if creation
	 * fails.
	 */
	boolean loaded = false;
	final FeedPanel owner;

	public BrowserPanel(FeedPanel feedPanel, String id) {
		super(new BorderLayout());
		this.owner = feedPanel;
		this.market = id;
		initBrowser();
		
	}
	
	private void initBrowser() {
		try {
			// Heavyweight popups can appear over the native browser view; this setting is global
			// and affects every Swing popup.
			JPopupMenu.setDefaultLightWeightPopupEnabled(false);
			try {
				new Thread(new BrowserInitTask(this)).start();
			} catch (Exception e) {
				e.printStackTrace();
				log.error(brarizo.trading.core.DialogUtil.getStackTrace(e));
			}
			// The hook's task does nothing when the JVM shuts down.
			Runtime.getRuntime().addShutdownHook(new Thread(new NoOpTask(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void loadMarketData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		
		// For market "ABC" the path is /market_update/ABC, then the current day as six yyMMdd
		// digits, then .TXT, on the connection URI from BrariZo.
		String url = BrariZo.buildConnectionUri().setPath("/market_update/"+this.market+sdf.format(new Date())+".TXT").toString();
		log.info("load request "+url);
		// browser must already be set by BrowserInitTask; before that it is null and this call
		// throws.
		browser.navigation().loadUrl(url);
	}

}
