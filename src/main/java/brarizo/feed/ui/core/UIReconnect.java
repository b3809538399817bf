package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** While open, the feed does not retry by itself: failures are shown here and the user reconnects. */
public class UIReconnect extends BaseFramePanel {
	final JLabel messageLabel = new JLabel("The connection to the feed server was lost.");

	public UIReconnect(String module) {
		super("Reconnect", module);
	}

	@Override
	protected void buildContent() {
		JButton reconnect = new JButton("Reconnect");
		reconnect.addActionListener(e -> ((AppContext) appContext).getFeed().reconnect(1));
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(messageLabel);
		rootPanel.add(reconnect, BorderLayout.SOUTH);
	}

	public void showReconnectMessage(String message) {
		messageLabel.setText(message);
	}
}
