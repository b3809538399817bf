/*
 * Static helpers for Java serialisation to byte arrays, whole-file reads and writes, directory
 * clearing, screen centring, literal splitting and lenient number parsing. readObject chains
 * readFile and deserialize and turns any failure into null, while serialize, deserialize and
 * writeFile throw unchecked exceptions that wrap the cause.
 */
package brarizo.feed.core;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * File, serialisation, parsing and stack-trace helpers of the feed. Missing or unreadable files give
 * null.
 */
public class Utils {

	public static String getStackTrace(Throwable e) {
		StringWriter w = new StringWriter();
		e.printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	public static byte[] serialize(Object o) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(b);
			out.writeObject(o);
			out.close();
			return b.toByteArray();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Object deserialize(byte[] data) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Object readFile(String path) {
		try {
			// Returns the bytes as a byte[]; any exception, including a missing file, gives null.
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeFile(String path, byte[] data) {
		try {
			File f = new File(path);
			// Parent directories are made first, so a path under a missing folder can still be
			// written.
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			Files.write(f.toPath(), data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Object readObject(String path) {
		Object o = readFile(path);
		try {
			return o == null ? null : deserialize((byte[]) o);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Deletes everything under dir except the names in keep; dir itself stays, and is made when
	 * missing.
	 */
	public static void clearDirectory(String dir, String[] keep) {
		new File(dir).mkdirs();
		File[] files = new File(dir).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// Names in keep are matched at this level only; subdirectories are cleared fully with
			// an empty keep list.
			if (Arrays.asList(keep).contains(f.getName()))
				continue;
			// The contents go first, since File.delete fails on a directory that is not empty.
			if (f.isDirectory())
				clearDirectory(f.getPath(), new String[0]);
			f.delete();
		}
	}

	public static void createDirectory(String dir) {
		new File(dir).mkdirs();
	}

	public static Point centerLocation(Dimension size) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A window of 800x600 on a 1920x1080 screen gives (560, 240), and a window wider than the
		// screen is clamped to x 0.
		return new Point(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/**
	 * Splits on the literal delimiter, keeping empty tokens: "a||b" gives "a", "", "b".
	 */
	public static Vector split(String s, String delim) {
		Vector v = new Vector();
		split(s, delim, v);
		return v;
	}

	public static void split(String s, String delim, Vector out) {
		int from = 0, at;
		// Each search starts after the last delimiter. "a|" with "|" gives "a" and then "" from
		// the final add, and an empty string gives one empty token.
		while ((at = s.indexOf(delim, from)) >= 0) {
			out.addElement(s.substring(from, at));
			from = at + delim.length();
		}
		out.addElement(s.substring(from));
	}

	public static double parseDouble(String s, double fallback) {
		try {
			// Whitespace is trimmed first, and null or text that cannot be parsed returns
			// fallback.
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}
}
