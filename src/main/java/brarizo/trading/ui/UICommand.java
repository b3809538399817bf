/*
 * A one-line command frame. Enter turns the typed text into order parameters and opens the order
 * entry, or opens the PIN form first while ENTRY_ORDER access is not granted. Malformed input only
 * shows the usage message.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialog.MessageBox;
import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.app.TradingActions;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingForms;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The trading command line: "BUY|SELL stock [lot [account]]" opens the order entry with them, through
 * the PIN form while the PIN is not verified.
 */
public class UICommand extends BaseFramePanel {
    JTextField commandField = new JTextField(30);

    public UICommand(String module) {
        super("Command", module);
    }

    @Override
    protected void buildContent() {
        commandField.addActionListener(e -> run(commandField.getText()));
        rootPanel = new JSkinPnl(new BorderLayout(4, 4));
        rootPanel.add(new JLabel("Command"), BorderLayout.WEST);
        rootPanel.add(commandField, BorderLayout.CENTER);
    }

    void run(String command) {
        // The text is upper-cased and split on runs of whitespace, so "buy bbca 10 ac01" gives
        // BUY, BBCA, 10 and AC01, with the account upper-cased too. Any words after the fourth are
        // ignored, and empty input becomes one empty word, which gets the usage message.
        String[] words = command.trim().toUpperCase().split("\\s+");
        if (words.length < 2 || !(words[0].equals("BUY") || words[0].equals("SELL"))) {
            MessageBox.showMessage("command: BUY|SELL stock [lot [account]]", parentWindow);
            return;
        }
        HashMap params = new HashMap();
        params.put("TYPE", words[0]);
        params.put("STOCK", words[1]);
        if (words.length > 2) params.put("LOT", Double.valueOf(OrderEntryPanel.number(words[2])));
        if (words.length > 3) params.put("ACCID", words[3]);
        String form = TradingForms.ENTRY_ORDER;
        if (!((TradingApplication) appContext).getLoginState().getAccess(TradingActions.ENTRY_ORDER).isGranted()) {
            // ACTION and APPS tell the PIN form where to carry on once the PIN is verified; the
            // order parameters travel along with them.
            params.put("ACTION", TradingActions.ENTRY_ORDER);
            params.put("APPS", "trading");
            form = TradingForms.PIN;
        }
        // The field is cleared only when a form opens, so after the usage message the text stays
        // for correction.
        commandField.setText("");
        appContext.getUI().showWithParam(form, params);
    }
}
