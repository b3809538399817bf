package brarizo.application.workspace;

/**
 * Preset workspace page of the acceleration board.
 */
public class DefaultWorkspaceAkselerasi extends WorkspacePage {
    public DefaultWorkspaceAkselerasi(String module) {
        super(module, "Akselerasi");
        setAttribute("name", "ui.default.worspace.akselerasi");
    }
}
