// Stand-in for the maker's UI framework (com.brarizo.ux.core): a module's main content panel.
package com.brarizo.ux.core;

import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {
    protected ModuleContext context;

    public BasePanel(ModuleContext context) {
        this.context = context;
        initialize();
    }

    protected abstract void initialize();
}
