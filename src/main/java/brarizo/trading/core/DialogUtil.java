package brarizo.trading.core;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;

/**
 * Trading dialogs, exception text, merging of saved table settings with their definitions, and
 * the lot size.
 */
public final class DialogUtil {
    /** Shares per lot. */
    public static final Integer LOT_SIZE = 100;

    private DialogUtil() {
    }

    public static String getStackTrace(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    public static void showWarning(String msg, Component owner) {
        JOptionPane.showMessageDialog(owner, msg, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /** A yes/no question; 0 is yes. */
    public static int confirm(Component owner, String title, String msg) {
        return confirm(owner, title, msg, JOptionPane.YES_NO_OPTION);
    }

    /** option as JOptionPane's (1 = yes/no/cancel); 0 is yes. */
    public static int confirm(Component owner, String title, String msg, int option) {
        return JOptionPane.showConfirmDialog(owner, msg, title, option);
    }

    public static void center(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        w.setLocation((screen.width - w.getWidth()) / 2, (screen.height - w.getHeight()) / 2);
    }

    /** The definition's entries, with the saved ones over them where the saved array has them. */
    public static String[] mergeStringArrays(String[] saved, String[] def) {
        String[] r = def.clone();
        if (saved != null) System.arraycopy(saved, 0, r, 0, Math.min(saved.length, r.length));
        return r;
    }

    public static int[] mergeIntArrays(int[] saved, int[] def) {
        int[] r = def.clone();
        if (saved != null) System.arraycopy(saved, 0, r, 0, Math.min(saved.length, r.length));
        return r;
    }

    public static boolean[] mergeBooleanArrays(boolean[] saved, boolean[] def) {
        boolean[] r = def.clone();
        if (saved != null) System.arraycopy(saved, 0, r, 0, Math.min(saved.length, r.length));
        return r;
    }
}
