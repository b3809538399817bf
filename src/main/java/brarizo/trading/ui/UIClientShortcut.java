/*
 * A frame titled "Client Shortcut" for the given module, with no content of its own.
 */
package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;

/** The client shortcut window. */
public class UIClientShortcut extends BaseFramePanel {
    public UIClientShortcut(String module) {
        super("Client Shortcut", module);
    }
}
