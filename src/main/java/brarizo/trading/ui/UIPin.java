package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;
import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.app.TradingApplication;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * The PIN form: the trading PIN is checked with the host; once verified, the form of the ACTION it
 * was given (TYPE and the other params handed on) opens and this one closes.
 */
public class UIPin extends BaseFramePanel {
    JPasswordField pinField = new JPasswordField(8);

    public UIPin(String module) {
        super("Trading PIN", module);
    }

    @Override
    protected void buildContent() {
        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> verify());
        pinField.addActionListener(e -> verify());
        rootPanel = new JSkinPnl(new FlowLayout());
        rootPanel.add(new JLabel("PIN"));
        rootPanel.add(pinField);
        rootPanel.add(okButton);
    }

    void verify() {
        String pin = new String(pinField.getPassword());
        pinField.setText("");
        if (((TradingApplication) appContext).verifyPin(pin, params)) close();
        else MessageBox.showMessage("Invalid PIN", parentWindow);
    }
}
