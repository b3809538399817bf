/*
 * Builds the order workspace when loaded. It gets a page from the multi-desktop workspace manager,
 * sets the page id to ORDERLIST and loads it. It then opens the order list and the trade list
 * through the trading session's DockingManager and stacks them in the area of the main frame's
 * tabbed pane. All sizes come from the tabbed pane's current size. Any exception is printed and
 * logged, and frames placed before it stay as they are.
 */
package brarizo.application.workspace;

import com.brarizo.ux.core.Application;
import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.vollux.framework.jide.DesktopPage;
import com.brarizo.vollux.framework.jide.DockingManager;
import com.jidesoft.swing.JideTabbedPane;

import brarizo.application.AppContext;
import brarizo.feed.app.FeedApplication;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.core.DialogUtil;

import java.awt.Dimension;

public class OrderLayout extends BaseReportFrame {
    public OrderLayout(Application application, String module) {
        super("", module);
        this.appContext = application;
        this.kind = DEFAULT_KIND;
        this.multi = new Boolean(true);
        setAttribute("name", this.pageName);
        this.pageCounter = 0;
    }

    @Override
    public void load() {
        try {
            WorkspaceManager workspaceManager = (WorkspaceManager) ((AppContext) this.appContext)
                    .getUI().findForm("ui.multi.desktop.workspace");
            WorkspacePage workspacePage = (WorkspacePage) workspaceManager
                    .getPage();
            workspacePage.setId("ORDERLIST");
            workspacePage.load();
            DesktopPage selectedPage = this.appContext
                    .getMainFrame().getSelectedPage();
            JideTabbedPane tabbedPane = this.appContext
                    .getMainFrame().getTabbedPane();
            // This size is read once; frames are not resized if the pane changes later.
            Dimension size = tabbedPane.getSize();
            this.logger.info("--------- dimenparent = " + size.width
                    + ":" + size.height + ":"
                    + tabbedPane.getSize().width + ":"
                    + tabbedPane.getSize().height);
            // This cast needs this.appContext to be a FeedApplication; if it is not, the exception is
            // caught and logged below.
            TradingApplication tradingSession = ((FeedApplication) this.appContext)
                    .getTradingSession();
            // order list on the upper half, trade list on the lower half
            BaseReportFrame frame = ((DockingManager) tradingSession
                    .getUI()).show("ui.trading.order");
            // With a tabbed pane of 1200x800, the order frame is 1180 wide and 370 high, at (5,5),
            // so it ends at y 375.
            frame.getComponent()
                    .setSize(
                            new Double(size.getWidth())
                                    .intValue() - 20,
                            new Double(size.getHeight() / 2.0)
                                    .intValue() - 30);
            frame.getComponent().setLocation(5, 5);
            frame.refresh();
            // The same local variable is reused for the trade frame; only the last frame opened
            // stays in frame.
            frame = ((DockingManager) tradingSession.getUI()).show("ui.trading.trade");
            frame
                    .getComponent()
                    .setSize(
                            new Double(size.getWidth())
                                    .intValue() - 20,
                            new Double(size.getHeight() / 2.0)
                                    .intValue() - 20);
            // For a height of 800, the trade frame is 1180x380 at (5,375), so it starts where the
            // order frame ends and reaches y 755.
            frame.getComponent().setLocation(5,
                    new Double(size.getHeight() / 2.0).intValue() - 25);
            frame.refresh();
        } catch (Exception exception) {
            exception.printStackTrace();
            this.logger.error("errrororororo "
                    + DialogUtil.getStackTrace(exception));
        }
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }
}
