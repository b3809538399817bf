/*
 * Applies the account filter when an account becomes selected. The DESELECTED event that a change
 * also fires is skipped, so the filter runs once per change.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A newly selected account is applied. */
class SimplePortfolioAccountItemListener implements ItemListener {
    SimplePortfolioPanel panel;

    SimplePortfolioAccountItemListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) panel.applyAccountFilter();
    }
}
