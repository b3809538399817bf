/*
 * Builds the live-trade workspace when loaded. It gets a page from the multi-desktop workspace
 * manager, sets the page id to LIVETRADE and loads it. It then opens frames through the app's
 * DockingManager and sizes them from the main frame's tabbed pane. The live trade frame takes the
 * left third and the selected quote spans the top third of the right part. ui.best.quote is shown
 * twice, and the two results sit side by side below the selected quote. Any exception is printed
 * and logged, and frames placed before it stay where they are.
 */
package brarizo.application.workspace;

import com.brarizo.ux.core.Application;
import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.vollux.framework.jide.DesktopPage;
import com.brarizo.vollux.framework.jide.DockingManager;
import com.jidesoft.swing.JideTabbedPane;

import brarizo.application.AppContext;
import brarizo.trading.core.DialogUtil;

import java.awt.Dimension;

public class LiveTradeLayout extends BaseReportFrame {
    public LiveTradeLayout(Application application, String module) {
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
            // The cast requires appContext to be an AppContext; the workspace manager is looked up
            // by its form name.
            WorkspaceManager workspaceManager = (WorkspaceManager) ((AppContext) this.appContext)
                    .getUI().findForm("ui.multi.desktop.workspace");
            WorkspacePage workspacePage = (WorkspacePage) workspaceManager
                    .getPage();
            workspacePage.setId("LIVETRADE");
            // The workspace page gets its id and is loaded before any frame is shown.
            workspacePage.load();
            DesktopPage selectedPage = this.appContext
                    .getMainFrame().getSelectedPage();
            JideTabbedPane tabbedPane = this.appContext
                    .getMainFrame().getTabbedPane();
            Dimension size = tabbedPane.getSize();
            this.logger.info("--------- dimenparent = " + size.width
                    + ":" + size.height + ":"
                    + tabbedPane.getSize().width + ":"
                    + tabbedPane.getSize().height);
            // live trade takes the left third, the quotes share the rest
            BaseReportFrame liveTrade = ((DockingManager) this.appContext.getUI())
                    .show("ui.livetrade");
            // With a tabbed pane of 1200x800, the live trade frame is 400 wide and 745 high, at
            // (5,5).
            liveTrade.getComponent()
                    .setSize(new Double(size.getWidth() / 3.0).intValue(),
                            new Double(size.getHeight() - 55.0)
                                    .intValue());
            liveTrade.getComponent().setLocation(5, 5);
            liveTrade.refresh();
            // For a width of 1200, left is 405, just right of the live trade frame.
            int left = new Double(size.getWidth() / 3.0 + 5.0)
                    .intValue();
            BaseReportFrame selectedQuote = ((DockingManager) this.appContext
                    .getUI()).show("ui.selected.quote");
            // For 1200x800, the selected quote is 775 wide and 266 high (800/3 truncated), at
            // (405,5).
            selectedQuote.getComponent().setSize(
                    new Double(size.getWidth() * 2.0 / 3.0).intValue() - 25,
                    new Double(size.getHeight() / 3.0).intValue());
            selectedQuote.getComponent().setLocation(left, 5);
            selectedQuote.refresh();
            // For a height of 800, top is 271, directly below the selected quote.
            int top = 5 + new Double(size.getHeight() / 3.0)
                    .intValue();
            // For 1200x800, halfWidth is 400.0 and height is 488.33.
            Double halfWidth = new Double(
                    size.getWidth() * 2.0 / 3.0) / 2.0;
            Double height = new Double(
                    size.getHeight() * 2.0 / 3.0) - 45.0;
            BaseReportFrame firstBestQuote = ((DockingManager) this.appContext
                    .getUI()).show("ui.best.quote");
            // The first best quote becomes 390x488 at (405,271).
            firstBestQuote.getComponent().setSize(
                    halfWidth.intValue() - 10, height.intValue());
            firstBestQuote.getComponent().setLocation(left, top);
            firstBestQuote.refresh();
            BaseReportFrame secondBestQuote = ((DockingManager) this.appContext
                    .getUI()).show("ui.best.quote");
            secondBestQuote.getComponent().setSize(
                    halfWidth.intValue() - 20, height.intValue() - 5);
            // The second best quote is 380x483 at (800,271): 405 + 400 - 5.
            secondBestQuote.getComponent().setLocation(
                    left + halfWidth.intValue() - 5, top);
            secondBestQuote.refresh();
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
