package brarizo.feed.ui.f;

import com.brarizo.vollux.framework.jide.BaseFramePanel;
import com.teamdev.jxbrowser.browser.Browser;

import brarizo.feed.app.FeedApplication;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The market-update frame: one tab a board, each a BrowserPanel; selecting a tab loads that board's
 * update page of the day.
 */
public class FeedPanel extends BaseFramePanel {
	static final String[] BOARDS = { "RG", "NG", "TN" };
	JTabbedPane tabs;
	BrowserPanel[] browserPanels;

	public FeedPanel(String module) {
		super("Market Update", module);
		setAttribute("name", "ui.market.summary.idx");
	}

	@Override
	protected void buildContent() {
		tabs = new JTabbedPane();
		browserPanels = new BrowserPanel[BOARDS.length];
		for (int i = 0; i < BOARDS.length; i++) {
			browserPanels[i] = new BrowserPanel(this, BOARDS[i]);
			tabs.addTab(BOARDS[i], browserPanels[i]);
		}
		tabs.addChangeListener(new TabChangeListener(this));
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(tabs);
	}

	Browser createBrowser() {
		return FeedApplication.getEngine().newBrowser();
	}
}
