// Stand-in for the maker's UI framework (com.brarizo.ux.core): the controller of one frame of the main
// window. A frame's content is built at its first opening (loadSettings, buildContent); it is shown as an
// internal frame in the selected desktop page of the main window, and closed through saveSettings,
// suspend and onClose.
package com.brarizo.ux.core;

import com.brarizo.vollux.framework.jide.DesktopPage;
import com.brarizo.vollux.framework.jide.DockingFrame;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Hashtable;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseReportFrame {
    public static final int DEFAULT_KIND = 0;
    private static Image defaultIcon;

    public Application appContext;
    public Logger logger = LoggerFactory.getLogger(getClass());
    public Hashtable settings = new Hashtable();
    /** Parameters handed in by BaseUIManager.showWithParam before the frame is shown. */
    public HashMap params;
    public JPanel rootPanel;
    public Window parentWindow;
    public int kind = DEFAULT_KIND;
    public Boolean multi = Boolean.FALSE;
    public String pageName;
    public int pageCounter;
    protected String title;
    protected String module;
    protected JInternalFrame frame;
    protected DesktopPage page;
    private final Hashtable attributes = new Hashtable();
    private boolean built;

    public BaseReportFrame(String title, String module) {
        this.title = title;
        this.module = module;
    }

    public static void setDefaultIcon(Image icon) {
        defaultIcon = icon;
    }

    public void setAttribute(String key, Object value) {
        if (value == null) attributes.remove(key);
        else attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public BaseReportFrame attach(Application application) {
        this.appContext = application;
        return this;
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    /**
     * Shows the frame: its content is built once, at the first opening; each opening places it in the
     * selected page and brings it to front.
     */
    public void load() {
        DockingFrame main = appContext == null ? null : appContext.getMainFrame();
        if (frame == null) {
            parentWindow = main;
            if (!built) {
                built = true;
                onInit();
                loadSettings();
                buildContent();
            }
            frame = new JInternalFrame(title, true, true, true, true);
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            if (defaultIcon != null) frame.setFrameIcon(new javax.swing.ImageIcon(defaultIcon.getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
            if (rootPanel != null) frame.setContentPane(rootPanel);
            frame.addInternalFrameListener(new InternalFrameAdapter() {
                public void internalFrameClosing(InternalFrameEvent e) { close(); }
                public void internalFrameActivated(InternalFrameEvent e) { onActivate(); onFocus(); }
                public void internalFrameDeactivated(InternalFrameEvent e) { onDeactivate(); }
            });
            Rectangle r = settings == null ? null : (Rectangle) settings.get("size");
            if (r != null) frame.setBounds(r);
            else {
                // the preferred size, but at least a usable one showing the whole title beside the frame's buttons
                frame.pack();
                Font titleFont = UIManager.getFont("InternalFrame.titleFont");
                int titleWidth = frame.getFontMetrics(titleFont == null ? frame.getFont() : titleFont).stringWidth(title) + 120;
                frame.setSize(Math.max(frame.getWidth(), Math.max(400, titleWidth)), Math.max(frame.getHeight(), 300));
                frame.setLocation(20, 20);
            }
        }
        if (!isOpen()) {
            page = main == null ? null : main.getSelectedPage();
            if (page != null) page.addFrame(this);
            frame.setVisible(true);
            onOpen();
            resume();
            activate();
            onShow();
        }
        frame.setVisible(true);
        frame.toFront();
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException e) {
            logger.info("frame not selected " + title);
        }
        focusTable();
    }

    /** The window component of this frame (its internal frame, once shown). */
    public Component getComponent() {
        return frame;
    }

    public boolean isOpen() {
        return frame != null && frame.getParent() != null;
    }

    public boolean isShowing() {
        return frame != null && frame.isShowing();
    }

    /** Hides the frame without closing it. */
    public void hide() {
        if (frame != null && frame.isVisible()) {
            frame.setVisible(false);
            onHide();
        }
    }

    /** Saves the settings, stops the frame and takes it out of its page; the next load shows its content in a new internal frame. */
    public void close() {
        if (frame == null) return;
        JInternalFrame closing = frame;
        saveSettings();
        if (page != null) page.removeFrame(this);
        frame = null;
        suspend();
        onClose();
        page = null;
        closing.dispose();
    }

    public void dispose() {
        close();
    }

    public void refresh() {
        onRefresh();
        if (frame != null) {
            frame.revalidate();
            frame.repaint();
        }
    }

    /** Reloads the stored settings into an opened frame. */
    public void reloadConfig() {
        loadSettings();
        applyTheme();
    }

    protected void onInit() {}

    /** Builds the frame's widgets into rootPanel. */
    protected void buildContent() {}

    /** Reads this frame's stored settings; "size" gives its bounds. */
    public void loadSettings() {}

    /** Stores this frame's settings; the base records its bounds under "size". */
    public void saveSettings() {
        Component c = getComponent();
        if (c != null && settings != null) settings.put("size", c.getBounds());
    }

    public void applyTheme() {}

    public void focusTable() {}

    protected void onOpen() {}

    public void onShow() {}

    public void onHide() {}

    public void onRefresh() {}

    public void onClose() {}

    public void onActivate() {}

    public void onDeactivate() {}

    public void onFocus() {}

    /** The frame became visible: listeners are registered here. */
    public void resume() {}

    /** The frame is going away: listeners are removed here. */
    public void suspend() {}

    public void activate() {}
}
