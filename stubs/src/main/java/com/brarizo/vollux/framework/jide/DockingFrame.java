// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): the main window, a
// frame of tabbed desktop pages (jide-oss JideTabbedPane) with named properties.
package com.brarizo.vollux.framework.jide;

import com.jidesoft.swing.JideTabbedPane;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Hashtable;
import javax.swing.JFrame;

public class DockingFrame extends JFrame {
    protected final JideTabbedPane tabbedPane = new JideTabbedPane();
    private final Hashtable<Component, DesktopPage> pages = new Hashtable<>();
    private final Hashtable<String, Object> properties = new Hashtable<>();

    public DockingFrame(String title) {
        super(title);
        tabbedPane.setShowCloseButtonOnTab(true);
        tabbedPane.setCloseAction(new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                DesktopPage page = pages.get((Component) e.getSource());
                if (page != null) page.close();
            }
        });
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
    }

    public JideTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /** The page of the selected tab; a first page "Desktop" is made when there is none. */
    public DesktopPage getSelectedPage() {
        if (tabbedPane.getTabCount() == 0) new DesktopPage("Desktop", "apps") {}.attachTo(this);
        return pages.get(tabbedPane.getSelectedComponent());
    }

    public void addPage(DesktopPage page) {
        Component c = page.getComponent();
        if (!pages.containsKey(c)) {
            pages.put(c, page);
            tabbedPane.addTab(page.getTitle(), c);
        }
        tabbedPane.setSelectedComponent(c);
    }

    public void removePage(DesktopPage page) {
        Component c = page.getComponent();
        pages.remove(c);
        tabbedPane.remove(c);
    }

    public java.util.Collection<DesktopPage> getPages() {
        return pages.values();
    }

    /** "size" is the window's bounds; any other key is a plain value, announced to propertyChanged. */
    public void setProperty(String key, Object value) {
        if ("size".equals(key) && value instanceof Rectangle) setBounds((Rectangle) value);
        else if (value == null) properties.remove(key);
        else properties.put(key, value);
        propertyChanged(key, value);
    }

    public Object getProperty(String key) {
        return "size".equals(key) ? getBounds() : properties.get(key);
    }

    /** Hook for subclasses reacting to a property being set. */
    protected void propertyChanged(String key, Object value) {}
}
