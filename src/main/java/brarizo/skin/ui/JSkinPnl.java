package brarizo.skin.ui;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel of the themed screens; laid out with a BorderLayout unless given another layout.
 */
public class JSkinPnl extends JPanel {

    public JSkinPnl() {
        this(new BorderLayout());
    }

    public JSkinPnl(LayoutManager layout) {
        super(layout);
    }
}
