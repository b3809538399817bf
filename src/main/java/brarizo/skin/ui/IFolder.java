package brarizo.skin.ui;

import java.util.Hashtable;

/**
 * A theme: its folder name, the colours it loads into the feed and trading colour tables, and the
 * look and feel and UIManager entries it gives the settings.
 */
public interface IFolder {

    String getFolder();

    void loadColor(Hashtable colors);

    void loadTradingColor(Hashtable colors);

    Settings initSetting(Settings settings);
}
