/*
 * Leaving the second field fills in the matching account even without Enter, but loads nothing;
 * Refresh still has to be used.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving the second account field picks its account. */
class SimplePortfolioFilterFocusListener extends FocusAdapter {
    SimplePortfolioPanel panel;

    SimplePortfolioFilterFocusListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void focusLost(FocusEvent e) {
        SimplePortfolioFilterActionListener.pick(panel);
    }
}
