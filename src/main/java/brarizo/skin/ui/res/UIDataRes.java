package brarizo.skin.ui.res;

import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Screen-size dependent resources: each key holds the ranges registered for it, and a lookup takes
 * the first range holding the screen width.
 */
public class UIDataRes {
    private static final UIDataRes instance = new UIDataRes();
    private final Hashtable<String, Vector<RangRes>> ranges = new Hashtable<>();

    public static UIDataRes getInstance() {
        return instance;
    }

    public void updateDataRes(String key, RangRes range) {
        ranges.computeIfAbsent(key, k -> new Vector<>()).add(range);
    }

    /** The value of key for a screen of the given width, null when no range holds it. */
    public Object getValue(String key, int size) {
        for (RangRes range : ranges.getOrDefault(key, new Vector<>())) {
            if (range.contains(size))
                return range.value;
        }
        return null;
    }

    /** "feed.font.size" for this screen, or the given size when none is registered for it. */
    public int getDefaultFontSize(int size) {
        Object value = getValue("feed.font.size", Toolkit.getDefaultToolkit().getScreenSize().width);
        return value == null ? size : (Integer) value;
    }
}
