/*
 * Colours and formats price table cells from values elsewhere in the same row, not only from the
 * cell's own value. Each call reads the row's close, bid, froffer, last, type, status and ah
 * values through columns looked up by name. It first picks a foreground by comparing bid with
 * close and sets a background. Later checks can override both: a zero bid with type "L", a bid
 * matching last in one column, and matte borders around three named columns when status is -99.
 * The cell text is set after the superclass has filled it in, so this class decides what each cell
 * shows.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import brarizo.feed.core.CellBorder;
import brarizo.feed.core.FeedConfig;
import com.brarizo.ux.util.MessageBox;

//################################################ Class PriceChangeCellRenderer ############################################################################
public class PriceChangeCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 213203526059607433L;
    private static NumberFormat numberFormat = FeedConfig.getNumberFormat("#,##0  ");
    /**
     * Set on each call from the cell's column name, then compared with entries of
     * PriceTableColumns.
     */
    private String columnName = "";
    Color white = Color.white;

    /**
     * Static, so all instances share them. Each call resets both before deciding, so one cell's
     * colours do not carry into the next.
     */
    private static Color background;
    private static Color foreground;
    private boolean lowFlag = false;

    private static CellBorder border = new CellBorder();
    private Logger logger = LoggerFactory.getLogger(getClass());

    public PriceChangeCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        columnName=table.getColumnName(column);
        background=FeedConfig.getColor("color.background");
        foreground=FeedConfig.getColor("color.foreground");
        try {

            Object valueAt=table.getValueAt(row, column);
            // Every lookup reads a named column of this row. A value of another type throws, and
            // so does a null number once it is unboxed. A cell that throws before its colours are
            // worked out keeps the plain colours set above.
            String code = (String) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[0], table));
            Double close=(Double) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[7], table));
            Double bid=(Double) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[4], table));
            Double froffer=(Double) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[3], table));
            Double last=(Double) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[8], table));
            String type = (String) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[9], table));
            Double status =(Double) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[6], table));
            String ah = (String) table.getValueAt(row, MessageBox.getColumnIndex(PriceTableColumns.thirdColumns[2], table));

            boolean matchFlag=false;
            // Double.equals compares exact values, so a bid of 100.0 matches a last of 100.0, but
            // a last of 0 never sets the flag.
            if (last.doubleValue()>0 && bid.equals(last)) {
                matchFlag=true;
            }
            // Outside entries 5 and 6 of each of the three column sets, the foreground compares
            // bid with close. With close 100, a bid of 105 gives "color.plus", 95 gives
            // "color.minus" and 100 gives "color.zero". The excluded columns keep the plain
            // foreground.
            if (!(columnName.equals(PriceTableColumns.thirdColumns[6])) && !(columnName.equals(PriceTableColumns.thirdColumns[5]))
                    && !(columnName.equals(PriceTableColumns.secondColumns[6])) && !(columnName.equals(PriceTableColumns.secondColumns[5])) && !(columnName.equals(PriceTableColumns.firstColumns[6])) && !(columnName.equals(PriceTableColumns.firstColumns[5]))) {
                if (bid.doubleValue()==close.doubleValue()) {
                    foreground=FeedConfig.getColor("color.zero");
                } else if (bid>close) {
                    foreground=FeedConfig.getColor("color.plus");
                } else if (bid<close) {
                    foreground=FeedConfig.getColor("color.minus");
                }
            } else {
                foreground=FeedConfig.getColor("color.foreground");
            }

            // A text value in view column 0 takes the table header's background with black text.
            // Every other cell takes the plain background.
            if (valueAt instanceof String) {
                if (column==0) {
                    background=table.getTableHeader().getBackground();
                    foreground=Color.black;
                } else {
                    background=FeedConfig.getColor("color.background");
                }
            } else {
                background=FeedConfig.getColor("color.background");
            }

            // Runs after the bid comparison, so a zero bid on a type "L" row replaces those
            // colours with the even background and the plain foreground.
            if (bid.doubleValue()==0.0 && type.equals("L")) {
                background=FeedConfig.getColor("color.background.even");
                foreground=FeedConfig.getColor("color.foreground");
                lowFlag=true;
            } else {
                lowFlag=false;
            }

            // In this column, a bid equal to a positive last gets the match background with white
            // text. Otherwise, a froffer above 0 and below 22 on a row whose type is not "L" only
            // resets the background. A zero bid with type "L" can never match, because a match
            // needs a last above 0 equal to the bid, so the low colours stay.
            if (columnName.equals(PriceTableColumns.thirdColumns[5])) {
                if (matchFlag) {
                    background=FeedConfig.getColor("color.background.match");
                    foreground=white;
                } else if (froffer>0 && froffer<22 && !type.equals("L")) {
                    background=FeedConfig.getColor("color.background");
                }
            } else if (columnName.equals(PriceTableColumns.thirdColumns[6])) {

            } else if (columnName.equals(PriceTableColumns.secondColumns[6])) {

            }
            if (lowFlag)
                ((JLabel) c).setBorder(null);
            else {
                ((JLabel) c).setBorder(null);
            }

            // The superclass already set text from the value; this replaces it with the formatted
            // number or the space-padded text.
            this.setHorizontalAlignment(valueAt instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);
            // Both zero and -99.00 are shown blank.
            if (valueAt instanceof Double) this.setText(((Double) valueAt).doubleValue() == 0.0D || ((Double) valueAt).doubleValue() == -99.00D ? "" : numberFormat.format(valueAt));
            else if (valueAt == null) this.setText("");
            else this.setText(" " + valueAt.toString());

            // When status is -99 and bid is above 0, the #B, Lot and Bid cells are outlined as one
            // box in the match colour. With ah "B" the left edge is on #B and the right edge on
            // Bid; otherwise the box runs from Bid to #B. Lot gets only the top and bottom edges.
            if (status.doubleValue() == -99) {
                if (ah.contentEquals("B" )){
                    if (bid>0) {
                        if (columnName.contentEquals("#B")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, FeedConfig.getColor("color.background.match")));
                        } else if (columnName.contentEquals("Lot")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, FeedConfig.getColor("color.background.match")));
                        } else if (columnName.contentEquals("Bid")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, FeedConfig.getColor("color.background.match")));
                        }
                    }
                } else {
                    if (bid>0) {
                        if (columnName.contentEquals("Bid")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, FeedConfig.getColor("color.background.match")));
                        } else if (columnName.contentEquals("Lot")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, FeedConfig.getColor("color.background.match")));
                        } else if (columnName.contentEquals("#B")) {
                            ((JLabel) c).setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, FeedConfig.getColor("color.background.match")));
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Applied after the catch, so a cell whose lookups failed still gets the colours reached
        // before the failure.
        c.setBackground(background);
        c.setForeground(foreground);

        return c;
    }

}
