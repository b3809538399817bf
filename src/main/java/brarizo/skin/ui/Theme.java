package brarizo.skin.ui;

import java.util.Hashtable;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Base of the themes: takes in the feed and trading colour tables, and gives the settings its look
 * and feel and the UIManager entries (the header logo, the table colours).
 */
public abstract class Theme implements IFolder {
    private final String folder;
    private final LookAndFeel lookAndFeel;
    private Hashtable colors = new Hashtable();
    private Hashtable tradingColors = new Hashtable();

    protected Theme(String folder, LookAndFeel lookAndFeel) {
        this.folder = folder;
        this.lookAndFeel = lookAndFeel;
    }

    @Override
    public String getFolder() {
        return folder;
    }

    @Override
    public void loadColor(Hashtable colors) {
        this.colors = colors;
    }

    @Override
    public void loadTradingColor(Hashtable colors) {
        this.tradingColors = colors;
    }

    @Override
    public Settings initSetting(Settings settings) {
        settings.setSelectedLookAndFeel(lookAndFeel);
        UIManager.put("icon.logo.atas", Theme.class.getResource("/brarizo/skin/logo-atas.png").toString());
        UIManager.put("Table.background", colors.get("color.background"));
        UIManager.put("Table.foreground", colors.get("color.foreground"));
        UIManager.put("Viewport.background", tradingColors.get("color.background"));
        return settings;
    }
}
