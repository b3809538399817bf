// Stand-in for the maker's UI framework (com.brarizo.ux.ui): turns a page's opened frames into its settings.
package com.brarizo.ux.ui;

import com.brarizo.ux.core.BaseReportFrame;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class MessageBox {
    /**
     * items: the page's frames by key (DesktopPage.addFrame). Gives "dock.child", a Vector of {id (the key),
     * counter, name (the frame's, by which it reopens), multi ("1"/"0"), app, size}, and "focusid", the key of
     * the selected frame.
     */
    public static Object toSettings(Object items) {
        Hashtable settings = new Hashtable();
        Vector children = new Vector();
        String focus = "";
        for (Object o : ((Map) items).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            BaseReportFrame f = (BaseReportFrame) e.getValue();
            Hashtable child = new Hashtable();
            child.put("id", String.valueOf(e.getKey()));
            child.put("counter", Integer.valueOf(f.pageCounter));
            child.put("name", String.valueOf(f.getAttribute("name") == null ? e.getKey() : f.getAttribute("name")));
            child.put("multi", Boolean.TRUE.equals(f.multi) ? "1" : "0");
            child.put("app", f.getModule());
            if (f.getComponent() != null) child.put("size", f.getComponent().getBounds());
            if (f.getComponent() instanceof javax.swing.JInternalFrame && ((javax.swing.JInternalFrame) f.getComponent()).isSelected()) focus = String.valueOf(e.getKey());
            children.add(child);
        }
        settings.put("dock.child", children);
        settings.put("focusid", focus);
        return settings;
    }
}
