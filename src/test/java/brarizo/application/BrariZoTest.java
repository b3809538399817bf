/*
 * Checks that BrariZo.createSettings, given the white theme's class name, selects that theme and
 * leaves the installed look and feel unchanged. It also checks that the given colours reach
 * UIManager, with color.background showing up as Table.background, and that the logo entry points
 * to a readable resource.
 */
package brarizo.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.Settings;
import brarizo.skin.white.WhiteTheme;

import java.awt.Color;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class BrariZoTest {

    @Test
    void storedThemeIsSetUpAndRefusedLookAndFeelKeepsTheDefault() throws Exception {
        // Kept so that assertSame can show that createSettings did not install another look and
        // feel.
        LookAndFeel before = UIManager.getLookAndFeel();
        Hashtable colors = new Hashtable();
        colors.put("color.background", Color.WHITE);

        Settings settings = BrariZo.createSettings(WhiteTheme.class.getName(), colors, new Hashtable());

        assertEquals("white", ((IFolder) settings.getSelectedTheme()).getFolder());
        assertSame(before, UIManager.getLookAndFeel());
        assertEquals(Color.WHITE, UIManager.get("Table.background"));
        // BrariZo.initialize reads the header logo from this entry
        new URL(UIManager.get("icon.logo.atas").toString()).openStream().close();
    }
}
