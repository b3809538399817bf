package brarizo.trading.history;

import com.brarizo.ux.core.Application;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JPanel;

/** The "Trading Activity" tab: the owner's trade confirmation (PDF) of a client on a trade date. */
class TradingActivityPanel extends JPanel {

	TradingActivityPanel(Application appContext, Window parentWindow, Hashtable settings, HistoryReportPanel owner) {
		super(new BorderLayout());
		add(owner.contentPanel, BorderLayout.CENTER);
	}
}
