/*
 * Dark theme: hands Theme the folder "black" and the Synthetica Black Eye look and feel.
 */
package brarizo.skin.black;

import brarizo.skin.ui.Theme;

import de.javasoft.plaf.synthetica.SyntheticaBlackEyeLookAndFeel;

/**
 * The dark theme, the default.
 */
public class BlackTheme extends Theme {

    public BlackTheme() {
        super("black", new SyntheticaBlackEyeLookAndFeel());
    }
}
