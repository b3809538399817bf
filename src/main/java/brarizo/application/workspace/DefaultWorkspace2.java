/*
 * Titles the page "Workspace 2" and sets its name attribute, for the given module.
 */
package brarizo.application.workspace;

/**
 * Preset workspace page 2.
 */
public class DefaultWorkspace2 extends WorkspacePage {
    public DefaultWorkspace2(String module) {
        super(module, "Workspace 2");
        setAttribute("name", "ui.default.worspace.2");
    }
}
