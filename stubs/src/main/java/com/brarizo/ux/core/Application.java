// Stand-in for the maker's UI framework (com.brarizo.ux.core): the module as a frame sees it.
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DockingFrame;

public interface Application {
    DockingFrame getMainFrame();

    BaseUIManager getUI();
}
