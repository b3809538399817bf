/*
 * Manages numbered workspace pages under the form name ui.multi.desktop.workspace. createPage
 * builds a WorkspacePage for a given number. Settings are read, saved and removed through
 * FeedConfig under this manager's name attribute. onNewPage picks a number, then creates, attaches
 * and loads the page.
 */
package brarizo.application.workspace;

import com.brarizo.ux.core.Application;
import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.vollux.framework.jide.MultiPageManager;

import brarizo.feed.core.FeedConfig;

import java.util.HashMap;
import java.util.Hashtable;

public class WorkspaceManager extends MultiPageManager {
    public WorkspaceManager(Application application, String module) {
        super(application, module,
                "ui.multi.desktop.workspace");
    }

    @Override
    public BaseReportFrame createPage(BaseReportFrame parent,
                                      int number) {
        return new WorkspacePage(parent, this.baseName,
                Integer.valueOf(number));
    }

    @Override
    public Hashtable readSettings() {
        return (Hashtable) FeedConfig.load((String) getAttribute("name"));
    }

    @Override
    public void removeSettings(String name) {
        FeedConfig.remove(name);
    }

    @Override
    public void applySettings() {
        FeedConfig.save((String) getAttribute("name"),
                this.settings);
    }

    @Override
    public void onNewPage(Object param) {
        // param must be a HashMap; when its "no" key is missing, the counter branch is taken.
        Integer number = (Integer) ((HashMap) param).get("no");
        // keep the counter ahead of the highest workspace number seen
        if (number != null) {
            // Example: with the counter at 2 and number 5 requested, the counter becomes 6 and
            // workspace 5 is created. A later request for 3 leaves the counter at 6.
            if (this.pageCounter < number.intValue()) {
                this.pageCounter = number;
                this.pageCounter += 1;
            }
        } else {
            // With no number given, the counter is raised first and then used, so a counter of 6
            // gives workspace 7.
            this.pageCounter += 1;
            number = this.pageCounter;
        }
        // The page is created with the requested number (else the counter's), attached to this app and loaded at once.
        createPage(this, number.intValue()).attach(this.appContext).load();
    }
}
