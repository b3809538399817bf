// Stand-in for the maker's UI framework (com.brarizo.ux.core): the global list of modules, started together.
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DockingFrame;
import java.util.Vector;

public class ModuleRegistry {
    private static final Vector<AppModule> modules = new Vector<>();

    public static void register(AppModule module) {
        modules.add(module);
    }

    /** Starts every registered module in order, then shows the main window. */
    public static void startAll() {
        DockingFrame main = null;
        for (AppModule module : modules) {
            ((ApplicationModule) module).start(((ApplicationModule) module).getArgs());
            if (main == null) main = module.getMainFrame();
        }
        if (main != null) main.setVisible(true);
    }
}
