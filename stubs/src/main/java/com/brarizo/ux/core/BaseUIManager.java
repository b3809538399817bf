// Stand-in for the maker's UI framework (com.brarizo.ux.core): a module's frames by id, opened, shown,
// hidden and persisted. DockingUIManager implements it.
package com.brarizo.ux.core;

import java.util.HashMap;

public interface BaseUIManager {
    BaseReportFrame getComponent(String id);

    /** The frame registered under id, without opening it. */
    default BaseReportFrame findForm(String id) {
        return getComponent(id);
    }

    /** Opens (or brings to front) the frame registered under id and returns it; null for an unknown id. */
    BaseReportFrame show(String id);

    /** As show, handing the frame its parameters first (BaseReportFrame.params). */
    BaseReportFrame showWithParam(String id, HashMap params);

    void hideAll();

    void saveState();

    void resetState();

    void restoreOpened();
}
