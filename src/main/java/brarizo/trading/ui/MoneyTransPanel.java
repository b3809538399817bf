/*
 * Builds the withdrawal-request window: a filter bar (date range, status, account, Search), a
 * table over the engine's MONEY_TRANS store, and New, Edit, Acknowledge and Delete buttons whose
 * listeners each take the panel. Rows are filtered locally by the typed account through rowFilter.
 * reloadData disables Search, clears the store and starts a MoneyTransLoader thread. onOpen runs
 * on each opening: it sets Acknowledge by user type and resets an unknown account before
 * reloading.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterCombo;
import com.brarizo.ux.ui.TablePanel;
import com.brarizo.vollux.framework.jide.BaseFramePanel;

import brarizo.application.AppContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.engine.ComboRow;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.model.MoneyTransRow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.nachocalendar.components.DateField;

/**
 * Cash withdrawal requests: listed by date range, status and account; new, edit, acknowledge, delete.
 */
public class MoneyTransPanel extends BaseFramePanel {
    /**
     * Shared by shown and describeRow, so the table and the confirmations format values alike:
     * 1234567.0 gives "1,234,567".
     */
    static NumberFormat amountFormat = new DecimalFormat("#,##0");
    static final String[] HEADER = { "ID", "Date", "Trading ID", "Name", "Value", "Status", "Note", "RDN Bank", "RDN Account", "Entry By",
            "Entry Time", "Ack By", "Ack Time" };

    DateField fromDateField, toDateField;
    /**
     * The codes are the status values that rows carry. shown matches column 5 against them, so a
     * row with status "2" shows "Acknowledged"; "%" is the code of All.
     */
    JComboBox statusCombo = new JComboBox(new Object[] { new ComboRow("New Request", "1"), new ComboRow("Acknowledged", "2"),
            new ComboRow("Cancelled", "0"), new ComboRow("All", "%") });
    FilterCombo accountCombo;
    TablePanel table;
    JButton searchButton = new JButton("Search"), ackButton = new JButton("Acknowledge"), deleteButton = new JButton("Delete");
    /** Rows of the account typed in the account field ("account"), all when empty. */
    PortfolioFilter rowFilter = new PortfolioFilter() {
        public boolean matches(Object row) {
            // Reads the trading id through the account object. Once the filter holds a value,
            // passes drops any row whose id differs from it, case ignored.
            return passes("account", ((MoneyTransRow) row).getRealPojoData().getCacid().getTradingid());
        }
    };

    public MoneyTransPanel(String module) {
        super("Cash Withdrawal", module);
        setAttribute("name", "ui.client.cashwithdraw");
    }

    @Override
    protected void buildContent() {
        // Seven days back from now: 7 × 86,400,000 = 604,800,000 ms. The L keeps the product in
        // long arithmetic before it is subtracted from the clock.
        fromDateField = dateField(new Date(System.currentTimeMillis() - 7 * 86400000L));
        toDateField = dateField(new Date());
        // Lists the ACCOUNT store's column 0 and is given "All", the text that onOpen writes back
        // when the typed account is unknown.
        accountCombo = new FilterCombo(((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT), 0, true, "All");
        accountCombo.addActionListener(new AccountComboActionListener(this));
        accountCombo.getTextField().addFocusListener(new AccountComboFocusListener(this));
        accountCombo.addItemListener(new ComboItemStateListener(this));
        // Thirteen widths, one per HEADER column, in header order; rowFilter is handed to the
        // table with the store.
        table = new TablePanel(((AppContext) appContext).getTradingEngine().getStore(EngineEvents.MONEY_TRANS), rowFilter, HEADER, null,
                new int[] { 55, 80, 70, 160, 90, 100, 120, 70, 100, 70, 130, 70, 130 }, false);
        DefaultTableCellRenderer cells = new DefaultTableCellRenderer();
        // The view column is converted to the model column before shown, so formatting keys on the
        // data column even after the user drags columns around.
        table.setCellRenderer((t, value, selected, focus, row, column) -> cells.getTableCellRendererComponent(t,
                shown(value, t.convertColumnIndexToModel(column)), selected, focus, row, column));
        JButton newButton = new JButton("New"), editButton = new JButton("Edit");
        searchButton.addActionListener(new RefreshActionListener(this));
        newButton.addActionListener(new CashWithdrawActionListener(this));
        editButton.addActionListener(new EditWithdrawListener(this));
        ackButton.addActionListener(new AckWithdrawListener(this));
        deleteButton.addActionListener(new DeleteWithdrawListener(this));

        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("From"));
        filter.add(fromDateField);
        filter.add(new JLabel("To"));
        filter.add(toDateField);
        filter.add(new JLabel("Status"));
        filter.add(statusCombo);
        filter.add(new JLabel("Account"));
        filter.add(accountCombo);
        filter.add(searchButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(newButton);
        buttons.add(editButton);
        buttons.add(ackButton);
        buttons.add(deleteButton);
        rootPanel = new JSkinPnl(new BorderLayout());
        rootPanel.add(filter, BorderLayout.NORTH);
        rootPanel.add(table, BorderLayout.CENTER);
        rootPanel.add(buttons, BorderLayout.SOUTH);
    }

    private static DateField dateField(Date date) {
        DateField field = new DateField();
        field.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        field.getFormattedTextField().setValue(date);
        return field;
    }

    /** Value as the confirmations show it, status by its name in the Status filter. */
    Object shown(Object value, int column) {
        if (column == 4 && value instanceof Number) return amountFormat.format(value);
        // A linear search of the combo's items; a status with no matching code falls through and
        // is shown raw.
        if (column == 5)
            for (int i = 0; i < statusCombo.getItemCount(); i++)
                if (((ComboRow) statusCombo.getItemAt(i)).getCode().equals(String.valueOf(value))) return statusCombo.getItemAt(i);
        return value;
    }

    /**
     * Acknowledge is set here, not once at build, so it follows the user logged on now (dealers may not),
     * and an account filter left from a user signed out since goes back to All.
     */
    @Override
    protected void onOpen() {
        ackButton.setEnabled(!isDealerUser());
        if (((AppContext) appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { accountCombo.getTextField().getText() }) == null) {
            accountCombo.getTextField().setText("All");
            // Clearing the filter value and reapplying it brings every row back to match the "All"
            // label.
            rowFilter.getFilter("account").setValue(null);
            rowFilter.applyFilter();
        }
        reloadData();
    }

    /** Lists the requests again from the host. */
    void reloadData() {
        // Nothing in this method enables the button again.
        searchButton.setEnabled(false);
        ((AppContext) appContext).getTradingEngine().getStore(EngineEvents.MONEY_TRANS).clearRows();
        // A new thread on each call keeps the host request off the caller's thread.
        new Thread(new MoneyTransLoader(this)).start();
    }

    /** D dealer, B branch, C client. */
    String getUserType() {
        // Reads the engine's current user on each call, so a later logon is reflected in the
        // Dealer and Branch checks.
        return ((AppContext) appContext).getTradingEngine().getUser().getUserType();
    }

    boolean isDealerUser() {
        return "D".equals(getUserType());
    }

    boolean isBranchUser() {
        return "B".equals(getUserType());
    }

    /** A request as the confirmations show it. */
    static String describeRow(MoneyTransPanel panel, MoneyTransRow row) {
        // For a trading id T1 and a value of 2500000.0, this gives the two lines "Trading ID : T1"
        // and "Value : 2,500,000".
        return "Trading ID : " + row.getRealPojoData().getCacid().getTradingid() + "\nValue : " + amountFormat.format(row.getRealPojoData().getCmyvalue());
    }
}
