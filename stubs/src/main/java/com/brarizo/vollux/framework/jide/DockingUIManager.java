// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): a module's UI manager;
// its subclass registers the module's frames in initComponents.
package com.brarizo.vollux.framework.jide;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.ModuleContext;

public abstract class DockingUIManager extends DockingManager {
    protected final String name;

    public DockingUIManager(ModuleContext context, String name) {
        this.context = context;
        this.name = name;
        initComponents();
        for (BaseReportFrame frame : components.values()) if (frame.appContext == null) frame.attach(context);
    }

    protected abstract void initComponents();
}
