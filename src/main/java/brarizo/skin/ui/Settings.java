package brarizo.skin.ui;

import javax.swing.LookAndFeel;

/**
 * The selected theme (made from its class name) and the look and feel the theme gives.
 */
public class Settings {
    private IFolder selectedTheme;
    private LookAndFeel lookAndFeel;

    public void setSelectedTheme(String themeClass) {
        try {
            selectedTheme = (IFolder) Class.forName(themeClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(themeClass, e);
        }
    }

    public IFolder getSelectedTheme() {
        return selectedTheme;
    }

    public LookAndFeel getSelectedLookAndFeel() {
        return lookAndFeel;
    }

    public void setSelectedLookAndFeel(LookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
    }
}
