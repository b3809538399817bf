/*
 * Light theme: hands Theme the folder "white" and the Synthetica White Vision look and feel.
 */
package brarizo.skin.white;

import brarizo.skin.ui.Theme;

import de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel;

/**
 * The light theme.
 */
public class WhiteTheme extends Theme {

    public WhiteTheme() {
        super("white", new SyntheticaWhiteVisionLookAndFeel());
    }
}
