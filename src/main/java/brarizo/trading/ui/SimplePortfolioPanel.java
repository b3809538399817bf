/*
 * Shows one trading account's stock holdings in a filtered table, with a grid of cash, limit and
 * market figures above it and a T+1/T+2 balance strip below it. buildContent builds the table over
 * the trading engine's portfolio store, the account and filter combos with their key bindings, and
 * the Refresh and Print PDF buttons, then listens to the account store and the engine's trading
 * event dispatcher. Choosing an account sets accountIdFilter and the table filter. refresh asks
 * the engine to reload that account and its holdings, guarded by the refreshing flag, while
 * onEvent copies limit and market values from matching pipe-separated events into the summary
 * labels. onOpen/onClose and resume/suspend add and remove the feed, refresh and event listeners,
 * settings are read and written under the panel's name attribute, and exportPdf fills a
 * JasperReports template from portfolio rows.
 */
package brarizo.trading.ui;

import com.brarizo.vollux.framework.jide.BaseFramePanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.application.AppContext;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.MarketListener;
import brarizo.feed.engine.EngineComponentIds;
import brarizo.feed.model.MarketEvent;
import brarizo.feed.model.StockNotation;
import brarizo.feed.model.StockSummary;
import brarizo.report.Report;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.app.TradingApplication;
import brarizo.trading.app.TradingKeys;
import brarizo.trading.app.listener.RefreshListener;
import brarizo.trading.core.DialogUtil;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.TradingEvent;
import brarizo.trading.core.TradingEventListener;
import brarizo.trading.engine.EngineEvents;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.model.Account;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.UserProfile;
import brarizo.ui.TextLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Takes three listener roles. Market updates come from the feed's stock summary table, added in
 * onOpen and removed in onClose. Refresh requests come from the main frame, added in resume only
 * for a sales profile. Trading events come from the engine's dispatcher, added in buildContent and
 * again in resume, and removed in suspend.
 */
public class SimplePortfolioPanel extends BaseFramePanel implements MarketListener, RefreshListener, TradingEventListener {

   
    /**
     * Null until buildContent runs, so getSelectedPortfolios, applyTheme and saveSettings depend
     * on buildContent having run first.
     */
    com.brarizo.ux.ui.TablePanel portfolioTable;
    /**
     * Its trimmed text is the account that applyAccountFilter, getAccountId, refresh and exportPdf
     * read; chooseFirstAccount fills it with the first account's trading id.
     */
    com.brarizo.ux.ui.AccountCombo2 accountCombo;
    com.brarizo.ux.ui.AccountCombo2 filterCombo;
    JButton refreshButton;
    private JButton printPdfButton;
    
    private Font labelFont;
    
    Thread refreshThread;
 
    /**
     * These value labels start as "0". chooseFirstAccount resets most of them to "0", and onEvent
     * rewrites the trading limit, market value, market value RA and total asset labels.
     */
    JLabel begNetValue = new JLabel("0");
    JLabel netAcValue = new JLabel("0");
    JLabel spareLabel1 = new JLabel("0");
    JLabel availableLimitValue = new JLabel("0");

    JLabel tradingLimitValue = new JLabel("0");
    JLabel marketValue = new JLabel("0");
    JLabel cashRdnValue = new JLabel("0");
    JLabel openBuyValue = new JLabel("0");
    JLabel openSellValue = new JLabel("0");

    JLabel withdrawalValue = new JLabel("0");
    JLabel spareLabel2 = new JLabel("0");
    JLabel marketValueRaValue = new JLabel("0");
    JLabel depositValue = new JLabel("0");
    JLabel matchedBuyValue = new JLabel("0");
    JLabel matchedSellValue = new JLabel("0");

    private JLabel shortSellValue = new JLabel("0");
    private JLabel doneShortValue = new JLabel("0");
    
    JLabel totalAssetValue = new JLabel("0");
    JLabel profileValue = new JLabel("");
    
    private JLabel spareLabel3 = new JLabel("");
    JLabel spareLabel4 = new JLabel("");
    
    JLabel topUpFeeValue = new JLabel("");
    
    // T+1 / T+2 balances
    JLabel t1BegBalValue = new JLabel("-");
    JLabel t2BegBalValue = new JLabel("-");
    JLabel t1PayableValue = new JLabel("-");
    JLabel t2PayableValue = new JLabel("-");
    JLabel t1ReceivableValue = new JLabel("-");
    JLabel t2ReceivableValue = new JLabel("-");
    JLabel t1EndBalValue = new JLabel("-");
    JLabel t2EndBalValue = new JLabel("-");
    
    
    /**
     * Holds the "account" and "filterTotal" filters that decide which portfolio store rows the
     * table shows; it is created in buildContent before the table that uses it.
     */
    private PortfolioFilter portfolioFilter;
    /**
     * Trimmed, upper-cased account id written by applyAccountFilter, so " ab12 " becomes "AB12";
     * fillAccountInfo looks the account up by this value, and it stays empty until an account is
     * applied.
     */
    String accountIdFilter = "";
    
    /**
     * Whole-number pattern with grouping, used for every figure onEvent writes; buildContent
     * switches it to round toward zero.
     */
    NumberFormat priceFormat = FeedConfig.getNumberFormat("#,##0");
	private NumberFormat volumeFormat = FeedConfig.getNumberFormat("#,##0");
	NumberFormat amountFormat = FeedConfig.getNumberFormat("#,##0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy");
    
    private JMenuItem buyOrderMenuItem;
    private JMenuItem sellOrderMenuItem;
    /**
     * Created on the first exportPdf call and kept, so later saves reuse the same chooser instead
     * of building a new one each time.
     */
    protected JFileChooser pdfFileChooser = null;
    private ExtensionFileFilter pdfFileFilter;
    
    public SimplePortfolioPanel(String title) {
        super("Simple Portfolio", title);
        kind = DEFAULT_KIND;
        // This name is the key under which loadSettings and saveSettings read and write this panel's
        // settings.
        setAttribute("name", "ui.trading.pf.simple");
    }

    /**
     * The focus work runs later on the Swing event thread, after events already queued there, not
     * inside this call.
     */
    @Override
    public void focusTable() {
        SwingUtilities.invokeLater(new SimplePortfolioFocusTask(this));
    }
    
    /**
     * Called first in buildContent, because the table attaches popupMenu right after it is
     * created. Setting the text and action command after construction replaces any name and
     * command the actions supply.
     */
    @Override
    protected void createPopupMenu() {
        popupMenu = new JPopupMenu();
        JMenuItem propsItem = new JMenuItem(new SimplePortfolioPropertiesAction(this));
        propsItem.setText("Properties");
        
        buyOrderMenuItem = new JMenuItem(new SimplePortfolioBuyAction(this));
        sellOrderMenuItem = new JMenuItem(new SimplePortfolioSellAction(this));
        buyOrderMenuItem.setText("Buy Order");
        buyOrderMenuItem.setActionCommand("buyOrder");
        sellOrderMenuItem.setText("Sell Order");
        sellOrderMenuItem.setActionCommand("sellOrder");
        
        popupMenu.add(buyOrderMenuItem);
        popupMenu.add(sellOrderMenuItem);
        popupMenu.add(propsItem);
                
    }
    
    /**
     * Nothing opens unless the SELL_ENTRY pin state is verified; otherwise the PIN screen is shown
     * and this request is dropped, for buy and sell alike. With a verified pin but no selected
     * row, nothing is shown. Only the first selected holding is used.
     */
    protected void submitOrder(String action) {
    	if(((TradingApplication) appContext).getLoginState().getPinState(TradingKeys.SELL_ENTRY).isVerified()) { 
            HashMap map = new HashMap(2);
            map.put("TYPE", action);
            
            Vector portfolioRow = getSelectedPortfolios();
            if (portfolioRow.size() > 0) {
                Portfolio selectpf = (Portfolio) portfolioRow.get(0);
                map.put("STOCK", selectpf.getStock());
                map.put("ACCID", selectpf.getTradingId());
                // The case-sensitive match means only exactly "SELL" sends the holding's available
                // lot; "BUY", or "sell" in lower case, sends a lot of 0.0.
                if (action.contentEquals("SELL")) {
                    map.put("LOT", selectpf.getAvailableLot());
                } else {
                    map.put("LOT", new Double(0));
                }
                appContext.getUI().showWithParam("ui.trading.entryorder", map);
            }
        } else {
            appContext.getUI().show("ui.pin");
        }
    }
    
    /**
     * Returns an empty vector when nothing is selected; the single-selection mode set in buildContent
     * keeps it to at most one row.
     */
    public Vector getSelectedPortfolios() {
        // The selection model returns view row indices as Integers. Each is converted to a model
        // index, because once the table filters or reorders rows, the row shown at view position 0
        // may be model row 5, and getRowAt reads by model position.
        Vector viewIndex = ((RowSelectionModel) portfolioTable.getTable().getSelectionModel()).getSelectedRows();
        Vector portfolioRow = new Vector(viewIndex.size());
        for (int i = 0; i < viewIndex.size(); i++) {
            int viewRow = ((Integer) viewIndex.elementAt(i)).intValue();
            portfolioRow.addElement(portfolioTable.getRowAt(portfolioTable.getTable().convertRowIndexToModel(viewRow)));
        }
        return portfolioRow;
    }
 
    /**
     * The order of steps matters. createPopupMenu must run before the table adds popupMenu.
     * labelFont must be set before the summary and T+1/T+2 panels read it. The table must exist
     * before applyTheme and the listeners touch it. The settings "table" entry comes from
     * loadSettings, whose every path leaves one.
     */
    @Override
    protected void buildContent() {
        createPopupMenu();
        labelFont = new Font(FeedConfig.getDefaultFont().getFontName(), Font.BOLD, 12);
        
        // With rounding toward zero, 1,234.9 shows as "1,234" and -5.7 as "-5"; the format's
        // default half-even rounding would give "1,235" and "-6".
        priceFormat.setRoundingMode(RoundingMode.DOWN);
        
        portfolioFilter = new PortfolioFilter();
        // The empty account value shows no account-specific restriction until applyAccountFilter
        // runs.
        portfolioFilter.getFilter("account").setValue("");
        portfolioFilter.getFilter("filterTotal").setValue("1");

        Hashtable tableProper = (Hashtable) settings.get("table");
        portfolioTable = createTable(((AppContext)appContext).getTradingEngine().getStore(EngineEvents.PORTFOLIO), portfolioFilter, tableProper, PortfolioDef.render);
        portfolioTable.hideColumns(new int[]{32});
        portfolioTable.getTable().add(popupMenu);
        portfolioTable.hideColumns(PortfolioDef.columnhidedetail);
        // The selection model is replaced before the mode is set. JTable.setSelectionMode applies
        // the mode to the current model, so swapping these two lines would set single selection on
        // the model that is then discarded.
        portfolioTable.getTable().setSelectionModel(new RowSelectionModel());
        portfolioTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        portfolioTable.getTable().addMouseListener(new SimplePortfolioTableMouseListener(this));
        portfolioTable.getTable().setShowGrid(false);

        
        refreshButton = new JButton("Refresh");
        printPdfButton = new JButton("Print PDF");
        
        // The account combo lists the first column of each account entry, the filter combo column
        // 20: both list the accounts of the user logged on when their list opens.
        accountCombo = new com.brarizo.ux.ui.AccountCombo2(EngineEvents.accountCombos, 0, true);
        filterCombo = new com.brarizo.ux.ui.AccountCombo2(EngineEvents.accountCombos, 20, true);

        JPanel headerPanel = new JPanel();
        // Odd columns are 1–2 dlu gaps, so the widgets sit in columns 2, 4, 6, 8 and 10 of row 2.
        // The last column grows to take any spare width, which keeps the controls packed to the
        // left.
        FormLayout layout = new FormLayout("1dlu,pref,2dlu,100px,2dlu,170px,2dlu,pref,2dlu,pref,2dlu,fill:pref:grow",
                "1dlu,pref,1dlu");
        PanelBuilder builder = new PanelBuilder(layout, headerPanel);
        CellConstraints cc = new CellConstraints();
        builder.setBorder(new EmptyBorder(0, 0, 0, 0));
        builder.add(new JLabel("Account"), cc.xy(2, 2));
        builder.add(accountCombo, cc.xy(4, 2));
        builder.add(filterCombo, cc.xy(6, 2));
        builder.add(refreshButton, cc.xy(8, 2));
        builder.add(printPdfButton, cc.xy(10, 2));
        
        // Create summary panel
        JPanel summaryPanel = new JPanel(new BorderLayout());
        summaryPanel.add(headerPanel, BorderLayout.NORTH);
        summaryPanel.add(createCompactSummaryPanel(), BorderLayout.CENTER);

        // Main panel with table and summary
        rootPanel = new JSkinPnl(new BorderLayout());
        rootPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        // The table takes the centre, so it gets all the height the summary grid above and the
        // T+1/T+2 strip below leave over.
        rootPanel.add(portfolioTable, BorderLayout.CENTER);
        rootPanel.add(summaryPanel, BorderLayout.NORTH);
        
        // T+1/T+2 info table at bottom
        rootPanel.add(createT1T2Panel(), BorderLayout.SOUTH);

        // Called only after portfolioTable exists, since applyTheme styles its viewport and font.
        applyTheme();

        accountCombo.getTextField().addFocusListener(new SimplePortfolioAccountFocusListener(this));
        accountCombo.addActionListener(new SimplePortfolioAccountActionListener(this));
        accountCombo.addItemListener(new SimplePortfolioAccountItemListener(this));
        filterCombo.getTextField().addFocusListener(new SimplePortfolioFilterFocusListener(this));
        filterCombo.addActionListener(new SimplePortfolioFilterActionListener(this));
        filterCombo.addItemListener(new SimplePortfolioFilterItemListener(this));

        // bindKeyActions has to run on each text field before bindTableEditorKeys, which overrides
        // its Enter binding.
        bindKeyActions(accountCombo.getTextField());
        bindKeyActions(filterCombo.getTextField());
        bindTableEditorKeys(accountCombo);
        bindTableEditorKeys(filterCombo);

        refreshButton.addActionListener(new SimplePortfolioRefreshAction(this));
        printPdfButton.addActionListener(new SimplePortfolioPrintAction(this));
        
        ((AppContext)appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).addTableModelListener(new SimplePortfolioAccountChangeListener(this));
        ((AppContext)appContext).getTradingEngine().getEventDispatcher().addListener(this);
    }

    /**
     * Chooses the first account of the user logged on (none without accounts) and refreshes it;
     * until its figures come, the figures and name shown before are cleared.
     */
    void chooseFirstAccount() {
        // Only these fourteen labels are reset. Short sell, done short, top up/fee, profile and
        // the T+1/T+2 labels keep their earlier text. colorByValue then gives each of the fourteen
        // the zero colour because its text is exactly "0".
        for (JLabel label : new JLabel[] { begNetValue, netAcValue, availableLimitValue, cashRdnValue, openBuyValue, openSellValue,
                matchedBuyValue, matchedSellValue, withdrawalValue, depositValue, tradingLimitValue, marketValue, marketValueRaValue, totalAssetValue }) {
            label.setText("0");
            colorByValue(label);
        }
        filterCombo.getTextField().setText("");
        // Account rows are taken in store order, so the first row decides the account; with an
        // empty store the text field is set to "" and the account filter becomes empty.
        Vector accounts = ((AppContext)appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).getRows();
        accountCombo.getTextField().setText(accounts.isEmpty() ? "" : ((Account) accounts.get(0)).getTradingId());
        applyAccountFilter();
        // Goes through the Refresh button's listener as a user click would; doClick fires that
        // listener on the calling thread before returning.
        refreshButton.doClick();
    }
    
    /**
     * bind key to action
     */
    void bindKeyActions(JComponent comp) {
        // The bindings are WHEN_FOCUSED, so they fire only while comp itself has focus. No action
        // is put under "escapeAction" here, so Escape runs whatever the component's action map
        // already holds under that name, if anything.
        InputMap inputMap = comp.getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "shiftTabAction");
        
        comp.getActionMap().put("clientAction", new SimplePortfolioClientAction(this, "clientAction"));
        comp.getActionMap().put("enterAction", new SimplePortfolioEnterAction(this, "enterAction"));
        comp.getActionMap().put("shiftTabAction", new SimplePortfolioShiftTabAction(this, "shiftTabAction"));
    }

    /**
     * Builds and shows a dialog listing each notation code found in the notation string with its
     * description.
     */
    public void showNotationInfo(Component c, String notation) {
        String[] notationArray = StockNotation.parse(notation);
        JButton btClose = new JButton("Close");
        final JTextArea taNotation = new JTextArea("", 50, 5);
        taNotation.setEditable(false);
        taNotation.setBackground(Color.white);
        taNotation.setLineWrap(true);
        taNotation.setWrapStyleWord(true);
        taNotation.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));

        // Each non-empty code becomes "(code) description" followed by a blank line. For a parsed
        // array {"A", "", "B"}, the empty entry is skipped and the text holds two blocks.
        StringBuffer sb = new StringBuffer();
        for (String notasi : notationArray) {
            if (!notasi.isEmpty()) {
                sb.append("(" + notasi + ") " + (String) StockNotation.descriptions.get(notasi)).append("\n\n");
            }
        }
        taNotation.setText(sb.toString());
        taNotation.setBackground(Color.white);
        taNotation.setForeground(Color.BLACK);
        taNotation.setLineWrap(true);
        taNotation.setWrapStyleWord(true);
        taNotation.setFont(new java.awt.Font("Verdana", Font.PLAIN, 12));
        JScrollPane scrollPane = new JScrollPane(taNotation, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JPanel contentPanel = new JPanel();
        // The scroll pane spans all seven columns in a 250px row, which fixes its height whatever
        // row count the text area asks for; the Close button spans columns 3 to 7 of row 4.
        String rows = "2dlu,250px,3dlu,pref,3dlu";
        String columns = "pref,2dlu,150px,2dlu,pref,2dlu,150px";
        FormLayout layout = new FormLayout(columns, rows);
        PanelBuilder builder = new PanelBuilder(layout, contentPanel);
        CellConstraints cc = new CellConstraints();
        builder.add(scrollPane, cc.xyw(1, 2, 7));
        builder.add(btClose, cc.xyw(3, 4, 5));

        JSkinPnl mainPanel = new JSkinPnl(new BorderLayout());
        mainPanel.add(contentPanel, BorderLayout.CENTER);

        JSkinDlg dialog = new JSkinDlg(parentWindow, "Notasi Information");
        // Closing the window only hides the dialog; the window listener and the Close action
        // receive the dialog to act on it.
        dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
        dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        dialog.setResizable(false);
        dialog.setContent(mainPanel);
        dialog.pack();
        
        dialog.addWindowListener(new SimplePortfolioNotationWindowListener(this, dialog));
        btClose.addActionListener(new SimplePortfolioNotationCloseAction(this, dialog));
        DialogUtil.center(dialog);
        dialog.show();
    }
    
    /**
     * Callers pass AccountCombo2 instances, so that type is a FilterCombo.
     */
    private void bindTableEditorKeys(final com.brarizo.ux.ui.FilterCombo table) {
        // TAB is handled through the action map instead of moving focus
        table.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        table.getTextField().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        
        table.getTextField().getActionMap().put("tabAction", new SimplePortfolioTabAction(this,"tabAction"));
        // This overrides the "enterAction" put on the same text field by bindKeyActions, because
        // buildContent calls bindTableEditorKeys afterwards; swapping those calls would change what
        // Enter does in the combos.
        table.getTextField().getActionMap().put("enterAction", new SimplePortfolioComboEnterAction(this, "enterAction"));
    }
    
    /**
     * Does nothing if the user cancels the save dialog. A name without the exact lower-case suffix
     * gets ".pdf" appended, so "holdings" becomes "holdings.pdf" and "a.PDF" becomes "a.PDF.pdf".
     * listData must hold Portfolio objects. Any exception while loading, filling or writing is
     * printed and its message is shown as a warning.
     */
    public void exportPdf(List listData) {
        if (pdfFileChooser == null) {
            pdfFileFilter = new ExtensionFileFilter(null);
            pdfFileFilter.addExtension("pdf");
            pdfFileFilter.setDescription(" PDF Format ");
            pdfFileChooser = new JFileChooser(new File("C:\\"));
            pdfFileChooser.setFileFilter(pdfFileFilter);
            pdfFileChooser.setAcceptAllFileFilterUsed(false);
            pdfFileChooser.setDialogTitle("Save Order to....");
            pdfFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        }

        String pdfFile = "";
        // A null parent lets Swing place the dialog on its own default frame rather than over this
        // panel.
        int returnVal = pdfFileChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            pdfFile = pdfFileChooser.getSelectedFile().getAbsolutePath();
            if (!pdfFile.endsWith(".pdf")) {
                pdfFile += ".pdf";
            }
            
            // The template is read from the classpath next to the Report class, and
            // try-with-resources closes the stream even when filling or export throws.
            try (java.io.InputStream template = Report.class.getResourceAsStream("reportPortfolioTable.jasper")) {
                
                java.util.Map parameterMap = new HashMap();
                ((AppContext)appContext).getTradingEngine().getDataManager().load();
                String userId = ((AppContext)appContext).getFeed().getUserId().toUpperCase();
                String custId = accountCombo.getValue();
                parameterMap.put("P_COMPANY", "Example Brokerage Co.");
                // The user id is upper-cased, but the account text is passed as the combo returns
                // it, neither trimmed nor upper-cased.
                parameterMap.put("P_INFOUSR", userId + " - " + custId);

                // The map keys written by buildReportRows (F_STOCK, F_AVG and so on) must match
                // the template's field names, because the map data source looks values up by field
                // name.
                JRMapCollectionDataSource jrSrc = new JRMapCollectionDataSource(buildReportRows(listData));
                JasperExportManager.exportReportToPdfFile(JasperFillManager.fillReport(template, parameterMap, jrSrc), pdfFile);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showWarning(e.getMessage(), parentWindow);
            }
        }
    }
    
    /**
     * Skips rows whose stock equals "total" in any letter case, so "TOTAL" and "Total" are skipped
     * but "TOTALX" is kept. Hashtable rejects null values, so a holding with any null field makes
     * put throw NullPointerException, which exportPdf catches and reports.
     */
    private Vector buildReportRows(List listData) {
        Vector rowData = new Vector(100);
        Hashtable list;
        Portfolio bstock = null;
        
        for (int i = 0; i < listData.size(); i++) {            
            bstock = (Portfolio) listData.get(i);
            if (bstock.getStock().toLowerCase().contentEquals("total")) continue;
            
            list = new Hashtable(12);
            list.put("F_STOCK", bstock.getStock());
            
            list.put("F_AVG", bstock.getAvgPrice());
            list.put("F_LAST", bstock.getClosingPrice());
            list.put("F_LOT", bstock.getTotalLot());
            list.put("F_VOLUME", bstock.getTotalQty());
            // Stock value uses the share quantity, not the lot count: an average of 1,250 times
            // 400 shares gives 500,000.0.
            list.put("F_STOCKVAL", new Double(bstock.getAvgPrice().doubleValue() * bstock.getTotalQty().doubleValue()));
            list.put("F_MARKETVAL", bstock.getValueLastPrice());
            list.put("F_UNR", bstock.getPLValue());
            
            rowData.add(list);
        }
        return rowData;
    }
    
    /**
     * The lookup matches accountIdFilter against column 0. Any returned account whose trading id
     * is not exactly equal, case included, is rejected with a log line, so an empty filter or an
     * id stored in lower case fills nothing. Label updates are posted to the Swing event thread.
     */
    public void fillAccountInfo() {
        Account account = (Account) ((AppContext)appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).find(new String[]{accountIdFilter}, new int[]{0});

        if (account == null || !account.getTradingId().equals(accountIdFilter)) {
            logger.info("cannot fillInfo");
            return;
        } else {
            SwingUtilities.invokeLater(new SimplePortfolioFillInfoTask(this, account));
        }
    }
    
    /**
     * Decides by text alone. Any "-" anywhere gives the minus colour, as for "-1,500". Exactly "0"
     * gives the zero colour. Anything else, including "0.00" or an empty string, gives the plus
     * colour. The three colours are read from FeedConfig on every call.
     */
    void colorByValue(JLabel comp) {
        Color minusCol = FeedConfig.getColor("color.minus");
        Color plusCol  = FeedConfig.getColor("color.plus");
        Color zeroCol  = FeedConfig.getColor("color.zero"); 
        if (comp.getText().contains("-")) {
            comp.setForeground(minusCol);
        } else if (comp.getText().contentEquals("0")){
            comp.setForeground(zeroCol);
        } else {
            comp.setForeground(plusCol);
        }
    }
    
    /**
     * Titles go in row 2 and values in row 4, right-aligned. The T+1 beginning balance, payable,
     * receivable and end balance sit in columns 3, 5, 7 and 9, and the T+2 set in columns 11, 13,
     * 15 and 17. The titles use labelFont, so buildContent must set it first.
     */
    private Component createT1T2Panel() {
        JLabel[] defT1List = new JLabel[4];
        JLabel[] defT2List = new JLabel[4];

        defT1List[0] = createLabel("(T+1) Beg. Bal", labelFont);
        defT1List[1] = createLabel("(T+1) Payable", labelFont);
        defT1List[2] = createLabel("(T+1) Receiveable", labelFont);
        defT1List[3] = createLabel("(T+1) End Balance", labelFont);
        
        defT2List[0] = createLabel("(T+2) Beg. Bal", labelFont);
        defT2List[1] = createLabel("(T+2) Payable", labelFont);
        defT2List[2] = createLabel("(T+2) Receiveable", labelFont);
        defT2List[3] = createLabel("(T+2) End Balance", labelFont);
        
        Color titleColor = TradingSetting.getColor(TradingSetting.COLOR_TITLE);   
        
        JPanel panel = new JPanel(new GridBagLayout());
        FormLayout layout = new FormLayout("60px,1dlu,fill:pref:grow,1dlu,fill:pref:grow,1dlu,fill:pref:grow,"
                + "1dlu,fill:pref:grow,1dlu,fill:pref:grow,1dlu,fill:pref:grow,1dlu,fill:pref:grow,1dlu,fill:pref:grow,1dlu",
                "1dlu,20px,1dlu,pref,1dlu");

        // PanelBuilder installs the FormLayout on the panel, replacing the GridBagLayout it was
        // constructed with; the same holds in each summary builder below.
        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        
        // An empty opaque label in the title colour fills the corner cell above "VALUE".
        JLabel sideLbl = createColorLabel(titleColor, "");
        sideLbl.setPreferredSize(new Dimension(10,40));
        builder.add(sideLbl, cc.xy(1, 2));
        builder.add(createLabel("VALUE", labelFont), cc.xy(1, 4));

        builder.add(styleLabel(defT1List[0], titleColor, defT1List[0].getText()), cc.xy(3, 2));
        builder.add(t1BegBalValue, cc.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(styleLabel(defT1List[1], titleColor, defT1List[1].getText()), cc.xy(5, 2));
        builder.add(t1PayableValue, cc.xy(5, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(defT1List[2], titleColor, defT1List[2].getText()), cc.xy(7, 2));
        builder.add(t1ReceivableValue, cc.xy(7, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(styleLabel(defT1List[3], titleColor, defT1List[3].getText()), cc.xy(9, 2));
        builder.add(t1EndBalValue, cc.xy(9, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(styleLabel(defT2List[0], titleColor, defT2List[0].getText()), cc.xy(11, 2));
        builder.add(t2BegBalValue, cc.xy(11, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(styleLabel(defT2List[1], titleColor, defT2List[1].getText()), cc.xy(13, 2));
        builder.add(t2PayableValue, cc.xy(13, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(defT2List[2], titleColor, defT2List[2].getText()), cc.xy(15, 2));
        builder.add(t2ReceivableValue, cc.xy(15, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(styleLabel(defT2List[3], titleColor, defT2List[3].getText()), cc.xy(17, 2));
        builder.add(t2EndBalValue, cc.xy(17, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        return panel;
    }
    
    /**
     * Builds an empty panel with the summary column layout.
     */
    private Component createPlaceholderPanel() {
        Color titleColor = TradingSetting.getColor(TradingSetting.COLOR_TITLE);   
        
        JPanel panel = new JPanel(new GridBagLayout());
        FormLayout layout = new FormLayout("60px,1dlu,fill:0px:grow,1dlu,fill:1px:grow,1dlu,fill:1px:grow,"
                + "1dlu,fill:1px:grow,1dlu,fill:1px:grow,1dlu",
                "1dlu,20px,1dlu,pref,1dlu");

        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();

        return panel;
    }
    
    /**
     * Lays out four title/value pairs per row, titles in columns 1, 5, 8 and 11 and right-aligned
     * values in 3, 6, 9 and 12. It uses the same value label objects as the compact panel. Swing
     * lets a component have only one parent, so building this after buildContent would move those
     * labels out of the compact summary.
     */
    public JPanel createFullSummaryPanel() {
        Color titleColor = TradingSetting.getColor(TradingSetting.COLOR_TITLE);   
        
        JPanel panel = new JPanel(new GridBagLayout());
        FormLayout layout = new FormLayout("110px,1dlu,fill:0px:grow,2dlu,90px,fill:1px:grow,"
                + "2dlu,120px,fill:1px:grow,2dlu,140px,fill:1px:grow,2dlu,120px,fill:1px:grow,2dlu",
                "1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu");

        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        
        // These three inline titles keep the default label foreground, unlike the createTitleLabel
        // titles, which the override sets to white.
        JLabel begNetLabel = new JLabel("Beg Net A/C");
        begNetLabel.setOpaque(true);
        begNetLabel.setBackground(titleColor);
        
        builder.add(withFont(begNetLabel, labelFont), cc.xy(1, 2));
        builder.add(withFont(begNetValue, labelFont), cc.xy(3, 2, CellConstraints.RIGHT, CellConstraints.CENTER));

        JLabel cashRdn = new JLabel("Cash RDN");
        cashRdn.setOpaque(true);
        cashRdn.setBackground(titleColor);
        
        builder.add(withFont(cashRdn, labelFont), cc.xy(5, 2));
        builder.add(withFont(cashRdnValue, labelFont), cc.xy(6, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        JLabel deposit = new JLabel("Deposit");
        deposit.setOpaque(true);
        deposit.setBackground(titleColor);
        
        builder.add(withFont(deposit, labelFont), cc.xy(8, 2));
        builder.add(withFont(depositValue, labelFont), cc.xy(9, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Top Up / Fee", labelFont), cc.xy(11, 2));
        builder.add(withFont(topUpFeeValue, labelFont), cc.xy(12, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Net A/C", labelFont), cc.xy(1, 4)); 
        builder.add(withFont(netAcValue, labelFont), cc.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Open Buy", labelFont), cc.xy(5, 4));
        builder.add(withFont(openBuyValue, labelFont), cc.xy(6, 4, CellConstraints.RIGHT, CellConstraints.CENTER)); 
        
        builder.add(createTitleLabel(titleColor, "Matched Buy", labelFont), cc.xy(8, 4));
        builder.add(withFont(matchedBuyValue, labelFont), cc.xy(9, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Profile", labelFont), cc.xy(11, 4));
        builder.add(withFont(profileValue, labelFont), cc.xy(12, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

//line3
        builder.add(createTitleLabel(titleColor, "Available Limit", labelFont), cc.xy(1, 6)); 
        builder.add(withFont(availableLimitValue, labelFont), cc.xy(3, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Open Sell", labelFont), cc.xy(5, 6));
        builder.add(withFont(openSellValue, labelFont), cc.xy(6, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Matched Sell", labelFont), cc.xy(8, 6));
        builder.add(withFont(matchedSellValue, labelFont), cc.xy(9, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Market Value", labelFont), cc.xy(11, 6));
        builder.add(withFont(marketValue, labelFont), cc.xy(12, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

//line4
        // Trading Limit
        builder.add(createTitleLabel(titleColor, "Trading Limit", labelFont), cc.xy(1, 8)); 
        builder.add(withFont(tradingLimitValue, labelFont), cc.xy(3, 8, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Withdrawal", labelFont), cc.xy(5, 8));
        builder.add(withFont(withdrawalValue, labelFont), cc.xy(6, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Short Sell", labelFont), cc.xy(8, 8));
        builder.add(withFont(shortSellValue, labelFont), cc.xy(9, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Market Value RA", labelFont), cc.xy(11, 8));
        builder.add(withFont(marketValueRaValue, labelFont), cc.xy(12, 8, CellConstraints.RIGHT, CellConstraints.CENTER));

//line5    
        builder.add(createTitleLabel(titleColor, "Done Short", labelFont), cc.xy(8, 10));
        builder.add(withFont(doneShortValue, labelFont), cc.xy(9, 10, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Total Asset", labelFont), cc.xy(11, 10));
        builder.add(withFont(totalAssetValue, labelFont), cc.xy(12, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        return panel;

    }
    
    /**
     * Differs from the full panel in two ways. Trading Limit takes row 3's first pair, and no cell
     * holds availableLimitValue, so the figure chooseFirstAccount resets there is never visible in
     * this layout. Row 4 leaves its first pair empty.
     */
    public JPanel createCompactSummaryPanel() {
        Color titleColor = TradingSetting.getColor(TradingSetting.COLOR_TITLE);
        
        JPanel panel = new JPanel(new GridBagLayout());
        FormLayout layout = new FormLayout("110px,1dlu,fill:pref:grow,2dlu,90px,fill:pref:grow,"
                + "2dlu,120px,fill:pref:grow,2dlu,140px,fill:pref:grow,2dlu",
                "1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu");

        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();
        
        // Row 1: Beg Net A/C, Cash RDN, Deposit, Top Up / Fee
        JLabel begNetLabel = new JLabel("Beg Net A/C");
        begNetLabel.setOpaque(true);
        begNetLabel.setBackground(titleColor);
        begNetLabel.setForeground(Color.white);
        builder.add(withFont(begNetLabel, labelFont), cc.xy(1, 2));
        builder.add(withFont(begNetValue, labelFont), cc.xy(3, 2, CellConstraints.RIGHT, CellConstraints.CENTER));

        JLabel cashRdn = new JLabel("Cash RDN");
        cashRdn.setOpaque(true);
        cashRdn.setBackground(titleColor);
        cashRdn.setForeground(Color.white);
        builder.add(withFont(cashRdn, labelFont), cc.xy(5, 2));
        builder.add(withFont(cashRdnValue, labelFont), cc.xy(6, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        JLabel deposit = new JLabel("Deposit");
        deposit.setOpaque(true);
        deposit.setBackground(titleColor);
        deposit.setForeground(Color.white);
        builder.add(withFont(deposit, labelFont), cc.xy(8, 2));
        builder.add(withFont(depositValue, labelFont), cc.xy(9, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Top Up / Fee", labelFont), cc.xy(11, 2));
        builder.add(withFont(topUpFeeValue, labelFont), cc.xy(12, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        // Row 2: Net A/C, Open Buy, Matched Buy, Profile
        builder.add(createTitleLabel(titleColor, "Net A/C", labelFont), cc.xy(1, 4)); 
        builder.add(withFont(netAcValue, labelFont), cc.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Open Buy", labelFont), cc.xy(5, 4));
        builder.add(withFont(openBuyValue, labelFont), cc.xy(6, 4, CellConstraints.RIGHT, CellConstraints.CENTER)); 
        
        builder.add(createTitleLabel(titleColor, "Matched Buy", labelFont), cc.xy(8, 4));
        builder.add(withFont(matchedBuyValue, labelFont), cc.xy(9, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Profile", labelFont), cc.xy(11, 4));
        builder.add(withFont(profileValue, labelFont), cc.xy(12, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        // Row 3: Trading Limit, Open Sell, Matched Sell, Market Value
        builder.add(createTitleLabel(titleColor, "Trading Limit", labelFont), cc.xy(1, 6));
        builder.add(withFont(tradingLimitValue, labelFont), cc.xy(3, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Open Sell", labelFont), cc.xy(5, 6));
        builder.add(withFont(openSellValue, labelFont), cc.xy(6, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Matched Sell", labelFont), cc.xy(8, 6));
        builder.add(withFont(matchedSellValue, labelFont), cc.xy(9, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Market Value", labelFont), cc.xy(11, 6));
        builder.add(withFont(marketValue, labelFont), cc.xy(12, 6, CellConstraints.RIGHT, CellConstraints.CENTER));

        // Row 4: Withdrawal, Short Sell, Market Value RA
        builder.add(createTitleLabel(titleColor, "Withdrawal", labelFont), cc.xy(5, 8));
        builder.add(withFont(withdrawalValue, labelFont), cc.xy(6, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Short Sell", labelFont), cc.xy(8, 8));
        builder.add(withFont(shortSellValue, labelFont), cc.xy(9, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createTitleLabel(titleColor, "Market Value RA", labelFont), cc.xy(11, 8));
        builder.add(withFont(marketValueRaValue, labelFont), cc.xy(12, 8, CellConstraints.RIGHT, CellConstraints.CENTER));

        // Row 5: Done Short, Total Asset
        builder.add(createTitleLabel(titleColor, "Done Short", labelFont), cc.xy(8, 10));
        builder.add(withFont(doneShortValue, labelFont), cc.xy(9, 10, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(createTitleLabel(titleColor, "Total Asset", labelFont), cc.xy(11, 10));
        builder.add(withFont(totalAssetValue, labelFont), cc.xy(12, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        return panel;
    }
    
    /** Titles are white on the dark title colour, whatever colour the look and feel gives labels. */
    @Override
    protected JLabel createTitleLabel(Color color, String text, Font font) {
        JLabel label = super.createTitleLabel(color, text, font);
        label.setForeground(Color.white);
        return label;
    }

    public JLabel createColorLabel(Color titleColor, String label) {
        JLabel lbl = new JLabel(label);
        // A JLabel is not opaque by default, and without this call its background colour would not
        // be painted.
        lbl.setOpaque(true);
        lbl.setBackground(titleColor);
        return lbl;
    }
    
    /**
     * Changes and returns the same label, so it can be passed straight to builder.add.
     * createT1T2Panel passes the label's own text, which leaves the text unchanged.
     */
    public JLabel styleLabel(JLabel lbl, Color titleColor, String label) {

        lbl.setOpaque(true);
        lbl.setBackground(titleColor);
        lbl.setForeground(Color.white);
        lbl.setText(label);
        return lbl;
    }
    
    public JLabel setLabelText(JLabel lbl, String label) {

        lbl.setOpaque(true);
        lbl.setText(label);
        return lbl;
    }
    
    /**
     * All three reads of the combo are trimmed and upper-cased, so " ab12 " gives "AB12" both in
     * accountIdFilter and in the table filter, and an empty combo gives "". applyFilter then
     * re-filters the table rows.
     */
    protected void applyAccountFilter() {
        accountIdFilter = accountCombo.getValue().trim().toUpperCase();
        String subFilter = accountCombo.getValue().trim().toUpperCase();
        portfolioFilter.getFilter("account").setValue(subFilter.equals("") ? "" : accountCombo.getValue().trim().toUpperCase());
        portfolioFilter.applyFilter();
    }

    /**
     * Replaces the saved "table" entry with PortfolioDef's default in three cases: the header
     * count differs, no version is saved, or the saved version is lower. A saved version 3 against
     * default 4 is replaced, while 5 against 4 is kept. The header check compares counts only, not
     * column names.
     */
    @Override
    public void loadSettings() {
        settings = (Hashtable) FeedConfig.load((String) getAttribute("name"));
        logger.info("load setting tableOrder " + settings);
        if (settings != null) {
            if (settings.containsKey("table")) {

                Hashtable settingTable = (Hashtable) settings.get("table");
                String[] header = (String[]) settingTable.get("header");
                String[] headertable = (String[]) PortfolioDef.getTableDetailDef().get("header");
                if (header.length != headertable.length) {
                    settings.put("table", PortfolioDef.getTableDetailDef());
                }
              
                Hashtable setTab = (Hashtable) settings.get("table");
                boolean contain = setTab.containsKey("version");
                if (!contain) {
                    settings.put("table", PortfolioDef.getTableDetailDef());
                } else {
                    Integer settingTabInt = (Integer) setTab.get("version");
                    Integer defTabInt = (Integer) PortfolioDef.getTableDetailDef().get("version");
                    if (settingTabInt.intValue() < defTabInt.intValue()) {
                        settings.put("table", PortfolioDef.getTableDetailDef());
                    }
                }

            } else {
                settings.put("table", PortfolioDef.getTableDetailDef());
            }
        }
        if (settings == null) {
            settings = new Hashtable();
            settings.put("table", PortfolioDef.getTableDetailDef());
        }

        if (settings.get("size") == null) {
            // Default frame bounds when none were saved: x 20, y 20, 1100 by 700 pixels, wide enough
            // for every summary and T+1/T+2 title and value.
            settings.put("size", new Rectangle(20, 20, 1100, 700));
        }
    }

    @Override
    public void saveSettings() {
        super.saveSettings();
        // Runs after super.saveSettings so the live column layout replaces whatever "table" entry
        // the settings held.
        settings.put("table", portfolioTable.getSettings());
        FeedConfig.save((String) getAttribute("name"), settings);
    }

    /**
     * The viewport colour shows in the area below the last table row.
     */
    @Override
    public void applyTheme() {
        portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
        portfolioTable.setTableFont(TradingSetting.getFont());
    }
    
    /**
     * chooseFirstAccount, and the refresh its button click triggers, run inside this call. The
     * open task runs later, after events already queued on the Swing event thread.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        chooseFirstAccount();
        SwingUtilities.invokeLater(new SimplePortfolioOpenTask(this));
        ((AppContext)appContext).getFeed().getContext().getDataStore().getTable(brarizo.feed.engine.DataKeys.STOCK_SUMMARY).addListener(this);
    }
    
    /**
     * Removes only the stock summary listener added in onOpen; the dispatcher and refresh
     * listeners are removed in suspend.
     */
    @Override
    public void onClose() {
        super.onClose();
        ((AppContext)appContext).getFeed().getContext().getDataStore().getTable(brarizo.feed.engine.DataKeys.STOCK_SUMMARY).removeListener(this);

    }

    /**
     * Only StockSummary messages go on to onStockSummary; any other MarketEvent type is dropped.
     */
    @Override
    public void onDataUpdate(MarketEvent message) {
        if (message instanceof StockSummary) onStockSummary((StockSummary) message);
    }

    private void onStockSummary(StockSummary message) {
    }

    @Override
    public void onListUpdate(Vector events) {
    }

    @Override
    public void resume() {
        super.resume();
        logger.info("resume ");

        // Trading events are taken again for every user; only a sales profile registers for refresh
        // events and triggers an immediate refresh when the frame is shown.
        ((AppContext)appContext).getTradingEngine().getEventDispatcher().addListener(this);
        if (isSalesProfile()) {
            ((UIMasterDocking)((AppContext)appContext).getMainFrame()).addRefreshListener(this);
   
            refreshButton.doClick();
        }
    }
    
    /**
     * Finds the user profile row whose column 2 holds "40" and compares its profile id,
     * upper-cased, to "SALES", so "sales" also counts. No such row gives false.
     */
    private boolean isSalesProfile() {
        UserProfile profile = (UserProfile) ((AppContext)appContext).getTradingEngine().getStore(EngineEvents.USER_PROFILE).find(new Object[]{"40"}, new int[]{2});
        return profile != null ? profile.getProfileId().toUpperCase().equals("SALES") : false;
    }
    
    /**
     * Clearing refreshing here lets the first refresh after a later resume run even if an earlier
     * refresh left the flag set.
     */
    @Override
    public void suspend() {
        super.suspend();
        refreshing = false;
        ((AppContext)appContext).getTradingEngine().getEventDispatcher().removeListener(this);
        ((UIMasterDocking)((AppContext)appContext).getMainFrame()).removeRefreshListener(this);
        
    }
    
    /**
     * Set true when refresh starts; any refresh call arriving while it is still true returns at
     * once. suspend clears it.
     */
    boolean refreshing = false;
    
    @Override
    public void reset() {

    }

    /**
     * With an empty account text, no engine call is made, but the start and done tasks are still
     * queued. The account text is trimmed but not upper-cased, unlike applyAccountFilter. An
     * engine exception is printed and the done task is still queued, because it comes after the
     * catch.
     */
    @Override
    public void refresh() {
        logger.info("run portfolio refresh " + refreshing);
        if (refreshing) return;
        refreshing = true;
        try {
            SwingUtilities.invokeLater(new SimplePortfolioRefreshStartTask(this));
            String subFilter = accountCombo.getValue().trim();
            if (!subFilter.contentEquals("")) {
                ((AppContext)appContext).getTradingEngine().refreshAccount(subFilter);
                logger.info("done1");
                ((AppContext)appContext).getTradingEngine().refreshPortfolio(subFilter, "%");
                logger.info("done2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SwingUtilities.invokeLater(new SimplePortfolioRefreshDoneTask(this));
        logger.info("run portfolio refresh done");
    }
    
    private Component setLabelFont(TextLabel comp, Font font) {
        comp.setFont(font);
        return comp;
    }
    
	@Override
	public void onValueChanged(String orderNo, String status) {
	}

	/**
	 * Reads the combo live with the same trimming and upper-casing as applyAccountFilter, so it
	 * reflects typed text even before the filter is applied.
	 */
	public String getAccountId() {
		return accountCombo.getValue().trim().toUpperCase();
	}    

	/**
	 * Expects at least 16 pipe-separated fields and parses every one from index 3 to 15, even
	 * unused ones. Too few fields throws ArrayIndexOutOfBoundsException, and a non-numeric field
	 * throws NumberFormatException, out of this method. split drops trailing empty strings, so
	 * data ending in an empty last field also comes up short.
	 */
	@Override
	public void onEvent(TradingEvent event) {

		String accid = getAccountId();
		logger.info("onEvent " + event.getType() + ":" + event.getParam(TradingEventDispatcher.DATA) + ":accid="+accid);
		// pipe-separated account update: id, cash id, scrip id, then numeric values
		String[] temp = ((String)event.getParam(TradingEventDispatcher.DATA)).split("\\|");
		String eventAccid = temp[0];
		Double.valueOf(Double.parseDouble(temp[3]));
		Double.valueOf(Double.parseDouble(temp[4]));
		Double.valueOf(Double.parseDouble(temp[5]));
		Double tradingLimit = Double.valueOf(Double.parseDouble(temp[6]));
		Double marketVal = Double.valueOf(Double.parseDouble(temp[7]));
		Double.valueOf(Double.parseDouble(temp[8]));
		Double marketValueRA = Double.valueOf(Double.parseDouble(temp[9]));
		Double.valueOf(Double.parseDouble(temp[10]));
		Double.valueOf(Double.parseDouble(temp[11]));
		Double.valueOf(Double.parseDouble(temp[12]));
		Double.valueOf(Double.parseDouble(temp[13]));
		Double allTotalValueLastPrice = Double.valueOf(Double.parseDouble(temp[14]));
		Double.valueOf(Double.parseDouble(temp[15]));
		
		// Labels change only when the event's account id equals the combo's account id, ignoring
		// case, and that account is in the account store; other events are parsed and then
		// ignored.
		Account account = (Account) ((AppContext)appContext).getTradingEngine().getStore(EngineEvents.ACCOUNT).findByKey(new Object[] { accid });
		if (eventAccid.toUpperCase().contentEquals(accid.toUpperCase()) && account != null) {
			tradingLimitValue.setText(priceFormat.format(tradingLimit));
			marketValue.setText(priceFormat.format(marketVal));
			marketValueRaValue.setText(priceFormat.format(marketValueRA));
			// Total asset is the market value plus field 14; for example 1,500.7 + 200.6 =
			// 1,701.3, which priceFormat shows as "1,701".
			Double totalAsset = marketVal + allTotalValueLastPrice;
			totalAssetValue.setText(priceFormat.format(totalAsset));
		}		
	}
		

}
