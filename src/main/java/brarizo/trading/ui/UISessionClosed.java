package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.skin.ui.JSkinPnl;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/** Shown when the host closed the trading session (the user signed in elsewhere). */
public class UISessionClosed extends BaseFramePanel {
    public UISessionClosed(String module) {
        super("Trading Session", module);
    }

    @Override
    protected void buildContent() {
        rootPanel = new JSkinPnl(new FlowLayout());
        rootPanel.add(new JLabel("The trading session was closed: the user signed in elsewhere. Log on again to trade."));
    }
}
