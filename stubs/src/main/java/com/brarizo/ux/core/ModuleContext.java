// Stand-in for the maker's UI framework (com.brarizo.ux.core): the services a module offers its UI.
package com.brarizo.ux.core;

import java.util.Vector;

public interface ModuleContext extends Application {
    Vector getUiTrack();

    BaseUIManager getUIManager();
}
