package brarizo.feed.core;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.jfree.chart.StandardChartTheme;

/**
 * The feed module's persistent configuration, kept under data/: the config table (user settings,
 * colours, fonts, last browser version) in data/config/feed.cfg, each frame's settings in
 * data/settings/NAME.dat and saved objects and bounds in data/objects/KEY.dat.
 */
public class FeedConfig {

	public static final String chartThemeKey = "chart.theme";
	public static String sessionId = "";
	static String dir = "data/";
	private static Hashtable config = new Hashtable();

	/** Reads the stored config; without one the table starts empty. */
	public static void load() {
		Object o = Utils.readObject(dir + "config/feed.cfg");
		config = o instanceof Hashtable ? (Hashtable) o : new Hashtable();
	}

	/** Puts the defaults for every colour, font and the chart theme the stored config lacks. */
	public static void init() {
		Object[][] defaults = { { "color.background", Color.black }, { "color.background.even", new Color(24, 24, 24) },
				{ "color.foreground", Color.lightGray }, { "color.plus", new Color(0, 200, 0) },
				{ "color.minus", new Color(230, 40, 40) }, { "color.zero", new Color(230, 200, 0) },
				{ "color.background.match", new Color(0, 90, 160) }, { "font.default", new Font("dialog", Font.PLAIN, 12) },
				{ "last.version", "" } };
		for (Object[] d : defaults)
			if (config.get(d[0]) == null)
				config.put(d[0], d[1]);
		StandardChartTheme theme = (StandardChartTheme) StandardChartTheme.createDarknessTheme();
		theme.setPlotBackgroundPaint(getColor("color.background"));
		theme.setChartBackgroundPaint(getColor("color.background"));
		config.put(chartThemeKey, theme);
	}

	public static Object get(String key) {
		return config.get(key);
	}

	/** Stores the value and writes the config, so later starts find it. */
	public static void put(String key, Object value) {
		config.put(key, value);
		Utils.writeFile(dir + "config/feed.cfg", Utils.serialize(config));
	}

	public static Color getColor(String key) {
		return (Color) config.get(key);
	}

	/** The colour table: every "color.*" entry. */
	public static Hashtable getColors() {
		Hashtable colors = new Hashtable();
		for (Iterator it = config.keySet().iterator(); it.hasNext();) {
			String k = (String) it.next();
			if (k.startsWith("color."))
				colors.put(k, config.get(k));
		}
		return colors;
	}

	public static Font getDefaultFont() {
		return (Font) config.get("font.default");
	}

	/** Table style: the default font and the cell colours. */
	public static Hashtable getStyle() {
		Hashtable style = new Hashtable();
		style.put("font", getDefaultFont());
		style.put("background", getColor("color.background"));
		style.put("foreground", getColor("color.foreground"));
		return style;
	}

	/** A DecimalFormat of the pattern: "#,##0  " shows 1234567.8 as "1,234,568  ". */
	public static NumberFormat getNumberFormat(String pattern) {
		return new DecimalFormat(pattern);
	}

	public static String getLastVersion() {
		return (String) config.get("last.version");
	}

	public static void setLastVersion(String v) {
		put("last.version", v);
	}

	/** A frame's settings table, or null when none was saved. */
	public static Object load(String name) {
		return Utils.readObject(dir + "settings/" + name + ".dat");
	}

	public static void save(String name, Hashtable settings) {
		Utils.writeFile(dir + "settings/" + name + ".dat", Utils.serialize(settings));
	}

	public static void remove(String name) {
		new File(dir + "settings/" + name + ".dat").delete();
	}

	public static Object loadObject(String key) {
		return Utils.readObject(dir + "objects/" + key + ".dat");
	}

	public static void saveObject(String key, Object value) {
		Utils.writeFile(dir + "objects/" + key + ".dat", Utils.serialize(value));
	}

	public static Object loadBounds(String key) {
		return loadObject("bounds." + key);
	}

	public static void saveBounds(String key, Object bounds) {
		saveObject("bounds." + key, bounds);
	}

	/** Wipes the stored frame settings and saved objects. */
	public static void clear() {
		Utils.clearDirectory(dir + "settings", new String[0]);
		Utils.clearDirectory(dir + "objects", new String[0]);
	}
}
