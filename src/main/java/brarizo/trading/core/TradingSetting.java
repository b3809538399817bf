/*
 * Keeps one colour table for the whole process, filled with defaults when the class loads, and
 * returns the feed's default font.
 */
package brarizo.trading.core;

import brarizo.feed.core.FeedConfig;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

/**
 * Trading colours and font (the theme fills the colour table).
 */
public class TradingSetting {
    public static final String COLOR_TITLE = "color.trading.title";
    public static final String COLOR_BUY = "color.trading.buy";
    public static final String COLOR_SELL = "color.trading.sell";
    /**
     * getColors hands out this shared table, so a theme's put replaces a default for every later
     * getColor, and an unknown key yields null.
     */
    private static final Hashtable colors = new Hashtable();

    static {
        colors.put(COLOR_TITLE, new Color(40, 60, 90));
        colors.put(COLOR_BUY, new Color(80, 160, 255));
        colors.put(COLOR_SELL, new Color(255, 90, 90));
        colors.put("color.background", Color.black);
    }

    public static Hashtable getColors() {
        return colors;
    }

    public static Color getColor(String key) {
        return (Color) colors.get(key);
    }

    public static Font getFont() {
        return FeedConfig.getDefaultFont();
    }
}
