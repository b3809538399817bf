package brarizo.application.workspace;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.core.ModuleContext;

/**
 * Opens a new numbered workspace page through the workspace manager.
 */
public class MultiWorkspaceDocking extends BaseReportFrame {
    public MultiWorkspaceDocking(ModuleContext context, String module) {
        super("Workspace", module);
        this.appContext = context;
    }

    @Override
    public void load() {
        this.appContext.getUI().show("ui.multi.desktop.workspace");
    }
}
