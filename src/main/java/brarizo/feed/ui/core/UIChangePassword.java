/*
 * Collects the old and new password, and on Change hands both as strings to the feed engine's
 * changePassword. The reply comes back later through showReply. finish clears all three fields
 * before closing, so the next opening starts blank.
 */
package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/** Changes the feed password; the server's refusal is shown, its acceptance closes the form. */
public class UIChangePassword extends BaseFramePanel {
	final JPasswordField oldField = new JPasswordField(14);
	final JPasswordField newField = new JPasswordField(14);
	/**
	 * The single space gives the label a line of height before any reply arrives.
	 */
	final JLabel replyLabel = new JLabel(" ");

	public UIChangePassword(String module) {
		super("Change Password", module);
	}

	@Override
	protected void buildContent() {
		JButton change = new JButton("Change");
		change.addActionListener(e -> ((AppContext) appContext).getFeed().changePassword(
				new String(oldField.getPassword()), new String(newField.getPassword())));
		// Zero rows lets the grid add rows as needed, so six cells in two columns make three rows.
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Old password"));
		fields.add(oldField);
		fields.add(new JLabel("New password"));
		fields.add(newField);
		// Glue fills the left cell of the last row, so the button sits under the fields.
		fields.add(Box.createGlue());
		fields.add(change);
		// the reply takes the whole width below the fields
		rootPanel = new JPanel(new BorderLayout(4, 4));
		rootPanel.add(fields);
		rootPanel.add(replyLabel, BorderLayout.SOUTH);
	}

	public void showReply(String message) {
		replyLabel.setText(message);
		// the form widens to show the whole reply
		if (frame != null)
			SwingUtilities.invokeLater(frame::pack);
	}

	public void finish() {
		oldField.setText("");
		newField.setText("");
		replyLabel.setText(" ");
		close();
	}
}
