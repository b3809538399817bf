/*
 * Titles the page "Workspace 1" and sets its name attribute, for the given module.
 */
package brarizo.application.workspace;

/**
 * Preset workspace page 1.
 */
public class DefaultWorkspace1 extends WorkspacePage {
    public DefaultWorkspace1(String module) {
        super(module, "Workspace 1");
        setAttribute("name", "ui.default.worspace.1");
    }
}
