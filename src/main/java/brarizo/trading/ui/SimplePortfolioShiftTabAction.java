/*
 * Shift+Tab moves the focus backward from whichever component fired the action, so the event
 * source has to be a Component.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.Component;
import javax.swing.AbstractAction;

/** Shift+Tab: back to the previous field. */
class SimplePortfolioShiftTabAction extends AbstractAction {
    SimplePortfolioPanel panel;

    SimplePortfolioShiftTabAction(SimplePortfolioPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        ((Component) e.getSource()).transferFocusBackward();
    }
}
