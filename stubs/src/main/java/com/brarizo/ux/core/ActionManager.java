// Stand-in for the maker's UI framework (com.brarizo.ux.core): a module's named menu/toolbar actions.
package com.brarizo.ux.core;

import brarizo.ui.MenuAction;
import java.util.Hashtable;

public abstract class ActionManager {
    public ApplicationModule application;
    protected final Hashtable<Integer, MenuAction> actions = new Hashtable<>();

    public ActionManager(ApplicationModule application) {
        this.application = application;
    }

    public void addAction(Integer id, MenuAction action) {
        actions.put(id, action);
    }

    public MenuAction getAction(Integer id) {
        return actions.get(id);
    }
}
