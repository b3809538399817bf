// Stand-in for the maker's docking framework (com.brarizo.vollux.framework.jide): a frame with a table, a
// popup menu and settings, which can also be docked into a group page as a view.
package com.brarizo.vollux.framework.jide;

import com.brarizo.ux.core.BaseReportFrame;
import com.brarizo.ux.data.TableModelSource;
import com.brarizo.ux.model.ColumnModel;
import com.brarizo.ux.ui.TablePanel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

public abstract class BaseFramePanel extends BaseReportFrame {
    public static final int DOCKED_LAYOUT = 1;

    public JPopupMenu popupMenu;
    /** Key of this frame's chart datasets. */
    public String frameId = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    protected int layout;
    private boolean root = true;
    private GroupPage parentPage;

    public BaseFramePanel(String title, String module) {
        super(title, module);
    }

    protected void createPopupMenu() {}

    /**
     * A table over the source, filtered by the column model, laid out from the stored table settings
     * (header, order, width, sortcolumn, sortascending, sorted, alignment, font).
     */
    protected TablePanel createTable(TableModelSource source, ColumnModel columnModel, Hashtable info, TableCellRenderer renderer) {
        TablePanel t = new TablePanel(source, columnModel, (String[]) info.get("header"), (int[]) info.get("order"),
                (int[]) info.get("width"), info.get("sortcolumn") == null ? -1 : (Integer) info.get("sortcolumn"),
                !Boolean.FALSE.equals(info.get("sortascending")), (boolean[]) info.get("sorted"), false);
        t.setCellRenderer(renderer);
        if (info.get("alignment") != null) t.setAlignments((int[]) info.get("alignment"));
        if (info.get("font") != null) t.setTableFont((Font) info.get("font"));
        // opened by a listener, not as the table's component popup menu, which would take the press from the
        // frame's own mouse listeners (those selecting the row under the pointer)
        if (popupMenu != null) t.getTable().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }

            public void mouseReleased(MouseEvent e) {
                mousePressed(e);
            }
        });
        return t;
    }

    protected JLabel createLabel(String text, Font font) {
        JLabel label = new JLabel(text);
        label.setFont(font);
        return label;
    }

    /** A caption on an opaque background of the title colour. */
    protected JLabel createTitleLabel(Color color, String text, Font font) {
        JLabel label = createLabel(text, font);
        label.setOpaque(true);
        label.setBackground(color);
        return label;
    }

    protected Component withFont(JLabel label, Font font) {
        label.setFont(font);
        return label;
    }

    /** A docked view of this frame, for a group page. */
    public BaseFramePanel createView(Integer counter) {
        root = false;
        pageCounter = counter.intValue();
        return this;
    }

    public BaseFramePanel withLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public boolean isRoot() {
        return root;
    }

    public void setParentPage(GroupPage page) {
        this.parentPage = page;
    }

    public int getX() {
        Rectangle r = (Rectangle) settings.get("size");
        return r == null ? 0 : r.x;
    }

    public int getY() {
        Rectangle r = (Rectangle) settings.get("size");
        return r == null ? 0 : r.y;
    }
}
