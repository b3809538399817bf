package brarizo.ui;

import com.brarizo.ux.core.ActionIcon;

import javax.swing.AbstractAction;

/**
 * Menu and toolbar action of a module's action manager: its id, name, icon and tooltip. setVisible
 * sets the "visible" value, which the main window's items made from it follow.
 */
public abstract class MenuAction extends AbstractAction {
    protected final Integer action;

    protected MenuAction(Integer action, String name, ActionIcon icon, String tips) {
        super(name, icon);
        this.action = action;
        putValue(SHORT_DESCRIPTION, tips);
    }

    public void setVisible(boolean visible) {
        putValue("visible", visible);
    }
}
