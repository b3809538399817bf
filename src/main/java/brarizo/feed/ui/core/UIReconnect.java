package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** While open, the feed does not retry by itself: failures are shown here and the user reconnects. */
public class UIReconnect extends BaseFramePanel {
	static final String PROMPT = "Reconnect connects the feed to the server again.";
	final JLabel messageLabel = new JLabel(PROMPT);

	public UIReconnect(String module) {
		super("Reconnect", module);
	}

	@Override
	protected void buildContent() {
		JButton reconnect = new JButton("Reconnect");
		reconnect.addActionListener(e -> {
			messageLabel.setText("Reconnecting ...");
			((AppContext) appContext).getFeed().reconnect(1);
		});
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(messageLabel);
		rootPanel.add(reconnect, BorderLayout.SOUTH);
	}

	@Override
	protected void onOpen() {
		messageLabel.setText(PROMPT);
	}

	public void showReconnectMessage(String message) {
		messageLabel.setText(message);
		// the frame widens to show the whole message
		if (frame != null)
			SwingUtilities.invokeLater(frame::pack);
	}
}
