/*
 * A group page that holds a fixed set of frame panels passed in at construction and places them
 * when loaded. load attaches each non-root panel to this group's app context with the group as its
 * parent, adds every panel at the panel's own x and y, and then calls finishItems. onRefresh
 * passes the refresh on to every item. findPage opens a named page through the feed or trading
 * DockingManager, reaching the other app through the current context, and passes this group to
 * openPage.
 */
package brarizo.application.workspace;

import com.brarizo.vollux.framework.jide.BaseFramePanel;
import com.brarizo.vollux.framework.jide.DockingManager;
import com.brarizo.vollux.framework.jide.GroupPage;

import brarizo.feed.app.FeedApplication;
import brarizo.trading.app.TradingApplication;

import java.util.Collection;

public class LayoutGroup extends GroupPage {
    /**
     * Panels are kept in constructor order, and load adds them in that order.
     */
    private BaseFramePanel[] children;

    public LayoutGroup(String name, String title,
            String module,
            BaseFramePanel... children) {
        super(title, module);
        this.children = children;
        setAttribute("name", name);
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void load() {
        BaseFramePanel[] panels;
        int count = (panels = this.children).length;
        for (int j = 0; j < count; j++) {
            BaseFramePanel panel = panels[j];
            // panels that are not roots are attached to this group first
            if (!panel.isRoot()) {
                ((BaseFramePanel) panel.attach(this.appContext)).setParentPage(this);
            }
            // The position is read from each panel, so its x and y must already be set before load
            // runs.
            addChild(panel, panel.getX(),
                    panel.getY());
        }
        // finishItems runs once, after all the panels have been added.
        finishItems();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        // The refresh reaches every entry in items, in the map's iteration order.
        for (BaseFramePanel child : (Collection<BaseFramePanel>) this.items.values()) {
            child.onRefresh();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onResize() {
    }

    @Override
    public BaseFramePanel findPage(String appName,
                                   String name, boolean multi,
                                   Integer counter, int x,
                                   int y,
                                   int state) {
        // appName picks the DockingManager. For "feed" it is the context's own UI when the context
        // is a FeedApplication, and otherwise the feed app reached through a TradingApplication
        // context. "trading" mirrors this. A context of any other type fails the cast, and any
        // other appName returns null.
        if (appName.equals("feed")) {
            if ((this.appContext instanceof FeedApplication)) {
                return (BaseFramePanel) ((DockingManager) ((FeedApplication) this.appContext).getUI())
                        .openPage(name, multi, counter, x,
                                y,
                                state, this);
            }
            return (BaseFramePanel) ((DockingManager) ((TradingApplication) this.appContext).getFeedApplication().getUI())
                    .openPage(name, multi, counter, x,
                            y,
                            state, this);
        }
        if (appName.equals("trading")) {
            if ((this.appContext instanceof FeedApplication)) {
                return (BaseFramePanel) ((DockingManager) ((FeedApplication) this.appContext)
                        .getTradingSession().getUI())
                        .openPage(name, multi, counter, x,
                                y,
                                state, this);
            }
            return (BaseFramePanel) ((DockingManager) ((TradingApplication) this.appContext).getUI())
                    .openPage(name, multi, counter,
                            x, y,
                            state, this);
        }
        return null;
    }
}
