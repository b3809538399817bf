/*
 * A desktop page for one workspace, saved and restored through FeedConfig under its name
 * attribute, ui.multi.desktop.workspace_ followed by its number. saveSettings stores the page's
 * items. applySettings reads them back and reopens each stored child frame through the feed or
 * trading DockingManager. onClose removes the page from a WorkspaceManager parent.
 */
package brarizo.application.workspace;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.ui.MessageBox;
import com.brarizo.vollux.framework.jide.DesktopPage;
import com.brarizo.vollux.framework.jide.DockingManager;

import brarizo.feed.app.FeedApplication;
import brarizo.feed.core.FeedConfig;

import java.util.Hashtable;
import java.util.Vector;

public class WorkspacePage extends DesktopPage {
    private BaseReportFrame parentItem;

    /**
     * WorkspaceManager.createPage uses this constructor. Number 3 gives the title "Workspace 3",
     * the name ui.multi.desktop.workspace_3 and "no" 3, and multi is set to true.
     */
    public WorkspacePage(BaseReportFrame parentItem,
                         String module, Integer number) {
        super("Workspace " + number, module);
        this.parentItem = parentItem;
        this.kind = DEFAULT_KIND;
        setAttribute("name", "ui.multi.desktop.workspace_" + number);
        setAttribute("no", number);
        setAttribute("code", "ui.multi.desktop.workspace");
        setAttribute("multi", new Boolean(true));
    }

    /**
     * This constructor takes its number from pageNo as the constructor runs, marks the page not
     * multi, and leaves parentItem unset.
     */
    public WorkspacePage(String module,
                         String title) {
        super(title, module);
        setAttribute("name", "ui.multi.desktop.workspace_" + this.pageNo);
        setAttribute("no", this.pageNo);
        setAttribute("code", "ui.multi.desktop.workspace");
        setAttribute("multi", new Boolean(false));
    }

    @Override
    public void applySettings() {
        // Settings are the ones stored for this page by saveSettings; if none are stored, an empty
        // table is used instead.
        this.settings = ((Hashtable) FeedConfig.load((String) getAttribute("name")));
        if (this.settings != null) {
            // dock.child holds one Hashtable per stored frame; without it nothing is reopened.
            Vector children = (Vector) this.settings.get("dock.child");
            if (children != null) {
                String focusId = (String) this.settings.get("focusid");
                // A missing focus id is replaced so that contentEquals below gets a non-null
                // argument.
                if (focusId == null) {
                    focusId = "";
                }
                // the focused single-instance child is opened last so it ends up in front
                Integer focusIndex = Integer.valueOf(-1);
                for (int i = 0; i < children.size(); i++) {
                    Hashtable child = (Hashtable) children.get(i);
                    String id = (String) child.get("id");
                    Integer counter = (Integer) child.get("counter");
                    String name = (String) child.get("name");
                    String multiFlag = (String) child.get("multi");
                    String appName = (String) child.get("app");
                    // A child is held back only if its name equals focusId and its multi flag is
                    // "0". If several children match, the last one is the one loaded later, and
                    // the earlier matches are not loaded at all.
                    if ((name.contentEquals(focusId))
                            && (multiFlag.contentEquals("0"))) {
                        focusIndex = Integer.valueOf(i);
                    } else {
                        logger.info("load_setting_id:" + id + ":" + counter
                                + ":" + name + ":" + appName);
                        // "trading" frames go through the trading session's DockingManager, which
                        // needs appContext to be a FeedApplication; all other app values use the
                        // context's own DockingManager.
                        if (appName.contentEquals("trading")) {
                            ((DockingManager) ((FeedApplication) this.appContext)
                                    .getTradingSession().getUI())
                                    .loadPage(name, child);
                        } else {
                            ((DockingManager) this.appContext.getUI())
                                    .loadPage(name, child);
                        }
                    }
                }
                logger.info("showFocusId = " + focusId + ":" + focusIndex);
                // focusIndex stays -1 when no child matched, and then nothing more is loaded.
                if (focusIndex.intValue() >= 0) {
                    Hashtable child = (Hashtable) children.get(focusIndex.intValue());
                    String name = (String) child.get("name");
                    String appName = (String) child.get("app");
                    if (appName.contentEquals("trading")) {
                        ((DockingManager) ((FeedApplication) this.appContext)
                                .getTradingSession().getUI())
                                .loadPage(name, child);
                    } else {
                        ((DockingManager) this.appContext.getUI())
                                .loadPage(name, child);
                    }
                }
            }
        } else {
            this.settings = new Hashtable();
        }
    }

    /** Closed by the user: the manager forgets this page, so it does not come back at the next start. */
    @Override
    public void onClose() {
        // A page whose parent is not a WorkspaceManager, such as one built with the second
        // constructor, is not removed.
        if (this.parentItem instanceof WorkspaceManager) {
            ((WorkspaceManager) this.parentItem).removePage(this);
        }
    }

    /** Stores the page's frames (MessageBox.toSettings) under its name, for applySettings. */
    @Override
    public void saveSettings() {
        FeedConfig.save((String) getAttribute("name"), (Hashtable) MessageBox.toSettings(this.items));
    }
}
