// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): a page grouping a fixed
// set of frames, each at its own position.
package com.brarizo.vollux.framework.jide;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GroupPage extends DesktopPage {
    private final Map<BaseFramePanel, Point> positions = new LinkedHashMap<>();

    public GroupPage(String title, String module) {
        super(title, module);
        desktop.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) { onResize(); }
        });
    }

    public void addChild(BaseFramePanel panel, int x, int y) {
        positions.put(panel, new Point(x, y));
    }

    /** Shows the page and opens every child added, at its position. */
    public void finishItems() {
        super.load();
        for (Map.Entry<BaseFramePanel, Point> e : positions.entrySet()) {
            BaseFramePanel panel = e.getKey();
            if (panel.appContext == null) panel.attach(appContext);
            panel.load();
            panel.getComponent().setLocation(e.getValue());
        }
    }

    public void onResize() {}

    /** Opens a child page by name through the module named appName; null where it has none. */
    public BaseFramePanel findPage(String appName, String name, boolean multi, Integer counter, int x, int y, int state) {
        return null;
    }
}
