// Stand-in for the maker's UI framework (com.brarizo.ux.core): base of a pluggable module (feed, trading).
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DockingFrame;
import java.util.Vector;

public abstract class ApplicationModule implements AppModule, ModuleContext {
    protected String[] args = new String[0];
    protected AppManager manager;

    public abstract void start(String[] args);

    public abstract ActionManager getActionManager();

    public abstract BasePanel getPanel();

    public abstract BaseUIManager getUIManager();

    @Override
    public void setArgs(String[] args) {
        this.args = args;
    }

    @Override
    public void setManager(AppManager manager) {
        this.manager = manager;
    }

    String[] getArgs() {
        return args;
    }

    @Override
    public DockingFrame getMainFrame() {
        return manager == null ? null : manager.getMainFrame();
    }

    @Override
    public BaseUIManager getUI() {
        return getUIManager();
    }

    @Override
    public Vector getUiTrack() {
        return new Vector();
    }
}
