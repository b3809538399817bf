// Stand-in for the maker's UI framework (com.brarizo.ux.core): the application bootstrap base.
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DockingFrame;

public abstract class BaseApplication {
    protected DockingFrame masterDocking;
    private final AppManager appManager = new AppManager(this);

    /** Builds and wires the modules; run on the event thread. */
    public abstract void initialize(String[] args);

    /** Process start. */
    public abstract void start(String[] args);

    /** Framework preparation before the start moves to the event thread: frames get window decorations. */
    public void setup() {
        javax.swing.JDialog.setDefaultLookAndFeelDecorated(false);
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(false);
    }

    public AppManager getAppManager() {
        return appManager;
    }
}
