// Stand-in for the maker's UI framework (com.brarizo.ux.core): the logo shown in the main window's header.
package com.brarizo.ux.core;

import javax.swing.ImageIcon;

public class HeaderLogo {
    private static ImageIcon logo;

    public static void setLogo(ImageIcon icon) {
        logo = icon;
    }

    public static ImageIcon getLogo() {
        return logo;
    }
}
