package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** An entry selected in the second account field picks its account. */
class SimplePortfolioFilterItemListener implements ItemListener {
    SimplePortfolioPanel panel;

    SimplePortfolioFilterItemListener(SimplePortfolioPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) SimplePortfolioFilterActionListener.pick(panel);
    }
}
