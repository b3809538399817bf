package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/** Changes the feed password; the server's refusal is shown, its acceptance closes the form. */
public class UIChangePassword extends BaseFramePanel {
	final JPasswordField oldField = new JPasswordField(14);
	final JPasswordField newField = new JPasswordField(14);
	final JLabel replyLabel = new JLabel(" ");

	public UIChangePassword(String module) {
		super("Change Password", module);
	}

	@Override
	protected void buildContent() {
		JButton change = new JButton("Change");
		change.addActionListener(e -> ((AppContext) appContext).getFeed().changePassword(
				new String(oldField.getPassword()), new String(newField.getPassword())));
		rootPanel = new JPanel(new GridLayout(0, 2, 4, 4));
		rootPanel.add(new JLabel("Old password"));
		rootPanel.add(oldField);
		rootPanel.add(new JLabel("New password"));
		rootPanel.add(newField);
		rootPanel.add(replyLabel);
		rootPanel.add(change);
	}

	public void showReply(String message) {
		replyLabel.setText(message);
	}

	public void finish() {
		oldField.setText("");
		newField.setText("");
		replyLabel.setText(" ");
		close();
	}
}
