/*
 * Loads the saved connection choice and custom host from FeedConfig when the content is built. On
 * Save it writes both back and closes the frame.
 */
package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.feed.core.FeedConfig;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The broker host: the default one, or a custom host. Saved as "user.connection.setting" ("default"
 * or "custom") and "user.web.connection.custom", which BrariZo.resolveHost reads.
 */
public class UIConnectionSetting extends BaseFramePanel {
	final JRadioButton defaultButton = new JRadioButton("Default server", true);
	final JRadioButton customButton = new JRadioButton("Custom server");
	final JTextField hostField = new JTextField(20);
	final JButton saveButton = new JButton("Save");

	public UIConnectionSetting(String module) {
		super("Connection Setting", module);
	}

	@Override
	protected void buildContent() {
		// Grouping makes the two radio buttons exclusive, so selecting custom below clears
		// default.
		ButtonGroup group = new ButtonGroup();
		group.add(defaultButton);
		group.add(customButton);
		// Any stored value other than "custom", null included, keeps the default server selected.
		customButton.setSelected("custom".equals(FeedConfig.get("user.connection.setting")));
		Object host = FeedConfig.get("user.web.connection.custom");
		// A missing host shows as an empty field.
		hostField.setText(host == null ? "" : (String) host);
		saveButton.addActionListener(e -> {
			FeedConfig.put("user.connection.setting", customButton.isSelected() ? "custom" : "default");
			// The host is saved trimmed, and it is saved even when the default server is chosen.
			FeedConfig.put("user.web.connection.custom", hostField.getText().trim());
			close();
		});
		rootPanel = new JPanel(new GridLayout(0, 1, 4, 4));
		rootPanel.add(defaultButton);
		rootPanel.add(customButton);
		rootPanel.add(hostField);
		rootPanel.add(saveButton);
	}
}
