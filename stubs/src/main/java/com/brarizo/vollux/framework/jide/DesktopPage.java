// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): a desktop (tab) page of
// the main window holding frames at free positions.
package com.brarizo.vollux.framework.jide;

import com.brarizo.ux.core.BaseReportFrame;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JDesktopPane;

public abstract class DesktopPage extends BaseReportFrame {
    protected Integer pageNo = Integer.valueOf(0);
    /** The frames opened in this page, by name. */
    public Map items = new LinkedHashMap();
    protected final JDesktopPane desktop = new JDesktopPane();
    private DockingFrame owner;

    public DesktopPage(String title, String module) {
        super(title, module);
    }

    void attachTo(DockingFrame main) {
        owner = main;
        main.addPage(this);
    }

    /** Shows this page as a tab of the main window and reopens its children from its settings. */
    @Override
    public void load() {
        if (owner == null && appContext != null && appContext.getMainFrame() != null) attachTo(appContext.getMainFrame());
        else if (owner != null) owner.addPage(this);
        applySettings();
    }

    public void applySettings() {}

    @Override
    public Component getComponent() {
        return desktop;
    }

    @Override
    public boolean isOpen() {
        return owner != null;
    }

    /** Keeps the frame by its name; a further instance of a multi-instance frame by its name numbered (_2, _3). */
    public void addFrame(BaseReportFrame f) {
        desktop.add(f.getComponent());
        Object name = f.getAttribute("name") == null ? f.getTitle() : f.getAttribute("name"), key = name;
        for (int n = 2; items.containsKey(key) && items.get(key) != f; n++) key = name + "_" + n;
        items.put(key, f);
    }

    public void removeFrame(BaseReportFrame f) {
        desktop.remove(f.getComponent());
        items.values().remove(f);
        desktop.repaint();
    }

    @Override
    public void close() {
        saveSettings();
        for (Object f : items.values().toArray()) ((BaseReportFrame) f).close();
        onClose();
        if (owner != null) owner.removePage(this);
        owner = null;
    }

    @Override
    public void saveSettings() {}
}
