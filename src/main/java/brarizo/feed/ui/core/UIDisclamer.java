/*
 * Shows a read-only, word-wrapped notice in a scroll pane, with an agree button below it.
 */
package brarizo.feed.ui.core;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The disclaimer shown at start; agreeing to it opens the logon. */
public class UIDisclamer extends BaseFramePanel {
	public UIDisclamer(String module) {
		super("Disclaimer", module);
	}

	@Override
	protected void buildContent() {
		// Six rows by forty columns sets the text area's preferred size, and longer text scrolls.
		JTextArea text = new JTextArea("Market data is provided for information only and may be delayed or incomplete. "
				+ "Trading in securities carries risk; every order you send is your own decision and responsibility.", 6, 40);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		JButton agree = new JButton("I Agree");
		agree.addActionListener(e -> {
			// The disclaimer closes first, then the UI manager shows the form registered as
			// "ui.logon".
			close();
			appContext.getUI().show("ui.logon");
		});
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(new JScrollPane(text));
		rootPanel.add(agree, BorderLayout.SOUTH);
	}
}
