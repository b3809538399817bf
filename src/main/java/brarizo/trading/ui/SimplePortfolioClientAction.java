/*
 * A named action that moves keyboard focus to the panel's account text field; requestFocusInWindow
 * asks for focus within the current window only, without bringing it forward.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** F6: to the account field. */
class SimplePortfolioClientAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioClientAction(SimplePortfolioPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.accountCombo.getTextField().requestFocusInWindow();
    }
}
