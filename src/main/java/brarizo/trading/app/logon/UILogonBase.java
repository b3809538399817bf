package brarizo.trading.app.logon;

import com.brarizo.ux.core.BaseReportFrame;

import brarizo.application.AppContext;
import brarizo.feed.app.FeedApplication;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The logon form: user and password, logon through the feed engine, progress, failure and status.
 * When the feed has taken the user, the trading session logs on with the same user and password;
 * its answer completes the login (FeedApplication.completeLogin or disableTradingMenus).
 */
public abstract class UILogonBase extends BaseReportFrame {
    protected final JTextField userField = new JTextField(14);
    protected final JPasswordField passwordField = new JPasswordField(14);
    protected final JButton logonButton = new JButton("Logon");
    protected final JLabel statusLabel = new JLabel(" ");

    public UILogonBase(String title, String module) {
        super(title, module);
    }

    @Override
    protected void buildContent() {
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("User ID"));
        fields.add(userField);
        fields.add(new JLabel("Password"));
        fields.add(passwordField);
        fields.add(Box.createGlue());
        fields.add(logonButton);
        // the status takes the whole width below the fields, which keep their height in a taller frame
        rootPanel = new JPanel(new BorderLayout(4, 4));
        rootPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
        rootPanel.add(fields, BorderLayout.NORTH);
        rootPanel.add(statusLabel);
        statusLabel.setVerticalAlignment(JLabel.TOP);
        ActionListener logon = e -> ((AppContext) appContext).getFeed().logon(userField.getText().trim(), new String(passwordField.getPassword()));
        logonButton.addActionListener(logon);
        passwordField.addActionListener(logon);
    }

    public void showLogonProgress() {
        logonButton.setEnabled(false);
        statusLabel.setText("Logging on ...");
    }

    public void showLogonFailed(String message) {
        logonButton.setEnabled(true);
        statusLabel.setText(message);
        // the form widens to show the whole message
        if (frame != null)
            SwingUtilities.invokeLater(frame::pack);
    }

    /** The feed took the user: the trading session logs on next. */
    public void showLogonStatus(String userId) {
        statusLabel.setText("Logging on to trading ...");
        ((FeedApplication) appContext).getTradingSession().logon(userId, new String(passwordField.getPassword()));
    }

    /** The user is in: the form closes without the password, so a later logon asks for it again. */
    public void closeLogon() {
        passwordField.setText("");
        logonButton.setEnabled(true);
        statusLabel.setText(" ");
        close();
    }
}
