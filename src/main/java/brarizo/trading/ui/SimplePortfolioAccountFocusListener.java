/*
 * When the account field loses focus, applies its text as the holdings filter, then refills the
 * account figures, in that order.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving the account field applies it. */
class SimplePortfolioAccountFocusListener extends FocusAdapter {
    SimplePortfolioPanel panel;

    SimplePortfolioAccountFocusListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void focusLost(FocusEvent e) {
        panel.applyAccountFilter();
        panel.fillAccountInfo();
    }
}
