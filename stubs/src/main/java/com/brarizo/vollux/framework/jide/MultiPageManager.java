// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): creates numbered
// multi-instance pages and keeps the list of their numbers in its settings ("pages").
package com.brarizo.vollux.framework.jide;

import com.brarizo.ux.core.Application;
import com.brarizo.ux.core.BaseReportFrame;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public abstract class MultiPageManager extends BaseReportFrame {
    public String baseName;
    private boolean restored;

    public MultiPageManager(Application application, String module, String baseName) {
        super(baseName, module);
        this.appContext = application;
        this.baseName = baseName;
        setAttribute("name", baseName);
    }

    public abstract BaseReportFrame createPage(BaseReportFrame parent, int number);

    public abstract Hashtable readSettings();

    public abstract void removeSettings(String name);

    /** Stores the settings. */
    public abstract void applySettings();

    public abstract void onNewPage(Object param);

    /**
     * The first load reopens the pages stored in the settings (none when the user closed them all); when
     * nothing is stored, and on every later load, onNewPage makes a page numbered after the highest recorded.
     */
    @Override
    public void load() {
        if (!restored) {
            restored = true;
            Hashtable stored = readSettings();
            if (stored != null) settings = stored;
            Vector pages = (Vector) settings.get("pages");
            if (pages != null) {
                for (Object no : pages) createPage(this, (Integer) no).attach(appContext).load();
                return;
            }
        }
        HashMap param = new HashMap();
        param.put("no", nextNumber());
        onNewPage(param);
    }

    /**
     * A new page, numbered after the highest page recorded, recorded in the settings and not yet shown. The
     * settings are this session's from then on: a later first load does not reopen them a second time.
     */
    public BaseReportFrame getPage() {
        restored = true;
        return createPage(this, nextNumber()).attach(appContext);
    }

    /** A page closed by the user: its number leaves the recorded pages and its own settings go. */
    public void removePage(BaseReportFrame page) {
        Vector pages = (Vector) settings.get("pages");
        if (pages != null) pages.remove(page.getAttribute("no"));
        removeSettings((String) page.getAttribute("name"));
        applySettings();
    }

    private Integer nextNumber() {
        Vector pages = (Vector) settings.get("pages");
        if (pages == null) settings.put("pages", pages = new Vector());
        int no = 1;
        for (Object n : pages) no = Math.max(no, (Integer) n + 1);
        pages.add(Integer.valueOf(no));
        applySettings();
        return no;
    }
}
