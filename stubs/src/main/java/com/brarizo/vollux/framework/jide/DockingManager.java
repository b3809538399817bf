// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): a module's registry of
// frames by id, opening them in the main window's pages and persisting which ones were open.
package com.brarizo.vollux.framework.jide;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.BaseUIManager;
import com.brarizo.ux.core.ModuleContext;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public abstract class DockingManager implements BaseUIManager {
    protected Map<String, BaseReportFrame> components = new LinkedHashMap<>();
    protected ModuleContext context;

    /** A multi-instance frame, built with the module context: showing it while it is open opens another. */
    public void registerComponent(String id, BaseReportFrame frame) {
        frame.multi = Boolean.TRUE;
        components.put(id, frame);
    }

    @Override
    public BaseReportFrame getComponent(String id) {
        return components.get(id);
    }

    @Override
    public BaseReportFrame show(String id) {
        BaseReportFrame frame = components.get(id);
        if (frame == null) return null;
        if (Boolean.TRUE.equals(frame.multi) && frame.isOpen()) {
            try {
                frame = frame.getClass().getConstructor(ModuleContext.class, String.class).newInstance(context, frame.getModule());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            frame.multi = Boolean.TRUE;
        }
        if (frame.appContext == null) frame.attach(context);
        // a page keeps its frames by name, and reopens them by that name (loadPage)
        if (frame.getAttribute("name") == null) frame.setAttribute("name", id);
        frame.load();
        return frame;
    }

    @Override
    public BaseReportFrame showWithParam(String id, HashMap params) {
        BaseReportFrame frame = components.get(id);
        if (frame != null) frame.params = params;
        return show(id);
    }

    /** Opens a page by name at a position, for a group page restoring its children. */
    public BaseReportFrame openPage(String name, boolean multi, Integer counter, int x, int y, int state, GroupPage parent) {
        BaseReportFrame frame = show(name);
        if (frame != null && frame.getComponent() != null) frame.getComponent().setLocation(x, y);
        return frame;
    }

    /** Opens a page by name with the bounds stored in its child settings ("size"). */
    public void loadPage(String name, Hashtable childSettings) {
        BaseReportFrame frame = show(name);
        Object r = childSettings == null ? null : childSettings.get("size");
        if (frame != null && r instanceof Rectangle && frame.getComponent() != null) frame.getComponent().setBounds((Rectangle) r);
    }

    @Override
    public void hideAll() {
        for (BaseReportFrame frame : components.values()) frame.hide();
    }

    /** Saves each open frame's settings and the list of open ids. */
    @Override
    public void saveState() {
        Vector opened = new Vector();
        for (Map.Entry<String, BaseReportFrame> e : components.entrySet()) {
            if (e.getValue().isOpen()) {
                e.getValue().saveSettings();
                opened.add(e.getKey());
            }
        }
        saveOpened(opened);
    }

    /** Closes every frame and forgets which ones were open. */
    @Override
    public void resetState() {
        for (BaseReportFrame frame : components.values()) frame.close();
        saveOpened(new Vector());
    }

    /** Reopens the frames saved as open. */
    @Override
    public void restoreOpened() {
        Vector opened = loadOpened();
        if (opened != null) for (Object id : opened) show((String) id);
    }

    /** Applies the stored layout of the main window. */
    public void loadLayout() {
        loadOpened();
    }

    protected void saveOpened(Vector items) {}

    protected Vector loadOpened() {
        return null;
    }
}
