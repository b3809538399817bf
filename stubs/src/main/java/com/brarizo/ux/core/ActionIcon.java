// Stand-in for the maker's UI framework (com.brarizo.ux.core): the icon of a menu or toolbar action.
package com.brarizo.ux.core;

import java.net.URL;
import javax.swing.ImageIcon;

public class ActionIcon extends ImageIcon {
    public ActionIcon(URL location) {
        super(location);
    }
}
