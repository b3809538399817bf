/*
 * Titles the page "Workspace 3" and sets its name attribute, for the given module.
 */
package brarizo.application.workspace;

/**
 * Preset workspace page 3.
 */
public class DefaultWorkspace3 extends WorkspacePage {
    public DefaultWorkspace3(String module) {
        super(module, "Workspace 3");
        setAttribute("name", "ui.default.worspace.3");
    }
}
