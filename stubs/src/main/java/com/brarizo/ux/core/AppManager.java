// Stand-in for the maker's UI framework (com.brarizo.ux.core): the application's module manager,
// holding the main context, the modules and the settings, and giving modules the main window.
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DockingFrame;
import java.util.Vector;

public class AppManager {
    private final BaseApplication application;
    private Object mainContext;
    private Object settings;
    private final Vector<AppModule> modules = new Vector<>();

    AppManager(BaseApplication application) {
        this.application = application;
    }

    public void setMainContext(Object mainContext) {
        this.mainContext = mainContext;
    }

    public Object getMainContext() {
        return mainContext;
    }

    public void addModule(AppModule module) {
        modules.add(module);
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    public DockingFrame getMainFrame() {
        return application.masterDocking;
    }
}
