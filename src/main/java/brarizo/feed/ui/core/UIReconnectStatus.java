package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shown while the feed reconnects; pending from its opening until the reconnect closes it. */
public class UIReconnectStatus extends BaseFramePanel {
	private boolean pending;

	public UIReconnectStatus(String module) {
		super("Reconnecting", module);
	}

	@Override
	protected void buildContent() {
		rootPanel = new JPanel();
		rootPanel.add(new JLabel("Reconnecting to the feed server ..."));
	}

	@Override
	protected void onOpen() {
		pending = true;
	}

	public boolean isPending() {
		return pending;
	}

	public void closeStatus() {
		pending = false;
		close();
	}
}
