/*
 * A withdrawal request form. load fills it empty, or from the MoneyTransRow passed as ORDER. Save
 * sends the fields to the host's money-transaction save call on a background thread, and the reply
 * comes back on the event thread. On success the form closes and the cash withdrawal list reloads
 * if it is open.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;
import com.brarizo.ux.ui.FilterCombo;
import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.MoneyTrans;
import brarizo.trading.model.MoneyTransRow;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A withdrawal request: a new one, or the request of the ORDER param (a MoneyTransRow) to edit. Save
 * sends it to the host, then the withdrawal list is loaded again.
 */
public class UIWithdrawEntry extends BaseFramePanel {
    FilterCombo accountCombo;
    JTextField valueField = new JTextField(), noteField = new JTextField();
    /**
     * Id of the request being edited, sent as cmyid on save; it stays empty for a new request.
     */
    String cmyid = "";

    public UIWithdrawEntry(String module) {
        super("Withdrawal Request", module);
    }

    @Override
    protected void buildContent() {
        accountCombo = new FilterCombo(((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT), 0, true);
        JButton saveButton = new JButton("Save");
        saveButton.addActionListener(e -> save());
        JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
        form.add(new JLabel("Account"));
        form.add(accountCombo);
        form.add(new JLabel("Value"));
        form.add(valueField);
        form.add(new JLabel("Note"));
        form.add(noteField);
        form.add(new JLabel());
        form.add(saveButton);
        rootPanel = new JSkinPnl(new BorderLayout());
        rootPanel.add(form, BorderLayout.NORTH);
    }

    /** Shows an empty request, or the one to edit. */
    @Override
    public void load() {
        super.load();
        // The params are read here and then cleared, so a later load without fresh params shows an
        // empty request instead of the last one edited.
        MoneyTrans trans = params == null || params.get("ORDER") == null ? null : ((MoneyTransRow) params.get("ORDER")).getRealPojoData();
        params = null;
        cmyid = trans == null ? "" : trans.getCmyid();
        accountCombo.getTextField().setText(trans == null ? "" : trans.getCacid().getTradingid());
        // An edited request keeps its account, so the field is disabled; a new request lets the
        // user pick one.
        accountCombo.setEnabled(trans == null);
        valueField.setText(trans == null ? "" : OrderEntryPanel.NUMBER.format(trans.getCmyvalue()));
        noteField.setText(trans == null ? "" : Objects.toString(trans.getData(6), ""));
    }

    void save() {
        // All field values are read here on the event thread before the worker starts, and the
        // worker uses only these copies.
        String id = cmyid, acc = accountCombo.getValue().trim().toUpperCase(), note = noteField.getText();
        String value = String.valueOf(OrderEntryPanel.number(valueField.getText()));
        new Thread(() -> {
            String result = "data save successfully";
            try {
                ((AppContext) appContext).getTradingEngine().call("/api/moneytrans/save", "cmyid", id, "accid", acc, "cmyvalue", value, "cmynote", note);
            } catch (Exception e) {
                // A failed call shows the exception's message in place of the success text.
                result = e.getMessage();
            }
            String message = result;
            SwingUtilities.invokeLater(() -> saved(message));
        }).start();
    }

    void saved(String message) {
        MessageBox.showMessage(message, parentWindow);
        // Success is recognised only by the exact success text, and only then does the form close
        // and the list reload.
        if (!message.equals("data save successfully")) return;
        close();
        if (appContext.getUI().getComponent("ui.client.cashwithdraw") instanceof MoneyTransPanel list && list.isOpen()) list.reloadData();
    }
}
