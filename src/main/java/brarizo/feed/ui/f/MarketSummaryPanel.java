/*
 * Window panel for the composite index: a grid of breadth counts and index fields, an intraday
 * line chart, and a totals table below. buildContent creates the widgets and registers the panel
 * on the indices channel. activate and resume start ChartLoadTask, which rebuilds the chart from
 * stored history, while onDataUpdate queues SummaryRefreshTask and IndicesUpdateTask on the event
 * thread to refresh labels and add points. suspend removes the listener and unsubscribes, and
 * resume restores both. The static date formats are shared with ChartLoadTask to turn HHmmss times
 * into chart seconds.
 */
package brarizo.feed.ui.f;

import com.brarizo.ux.data.TableModelSource;
import com.brarizo.ux.model.ColumnModel;
import com.brarizo.ux.ui.TablePanel;
import com.brarizo.vollux.framework.jide.BaseFramePanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.AppContext;
import brarizo.feed.core.MarketListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.DataKeys;
import brarizo.feed.engine.EngineComponentIds;
import brarizo.feed.model.Indices;
import brarizo.feed.model.MarketEvent;
import brarizo.feed.model.TableColumns;
import brarizo.feed.model.TableSettings;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartTheme;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.LengthAdjustmentType;

import vollux.chart.core.TimeAxis;

public class MarketSummaryPanel extends BaseFramePanel implements MarketListener {
	/**
	 * Created by buildContent; PropertiesAction, FocusTableTask, applyTheme and saveSettings all
	 * use it, so they need buildContent to have run first.
	 */
	com.brarizo.ux.ui.TablePanel table;
	private JPanel summaryPanel;
    /**
     * Hosts the single composite series; ChartLoadTask calls refreshDataset on it after each
     * rebuild.
     */
    vollux.chart.core.ChartPanel chart;
    /**
     * Collection holding series; ChartLoadTask empties it and adds series back before refreshing
     * the chart.
     */
    XYDataset dataset;
    /**
     * Composite line with one point per second, filled from history by ChartLoadTask and extended
     * by updateIndices with each live last value; addOrUpdate replaces a point whose second
     * repeats.
     */
    TimeSeries series;
    private org.jfree.chart.renderer.xy.XYItemRenderer renderer;
    // summary panel
    JLabel advLabel;
    JLabel decLabel;
    JLabel unchangedLabel;
    JLabel untradedLabel;
    private JLabel lastLabel;
    private JLabel changeLabel;
    private JLabel changePctLabel;
    private JLabel openLabel;
    private JLabel highLabel;
    private JLabel lowLabel;
    private JLabel prevLabel;
    
    /**
     * Horizontal line at the previous close, moved by every updateIndices call.
     */
    private ValueMarker rangeMarker;
    /**
     * Vertical line that buildContent puts at 13:00:00 of the current day.
     */
    private ValueMarker domainMarker;
    
    static NumberFormat intFormat = brarizo.feed.core.FeedConfig.getNumberFormat("#,##0  ");
    private static NumberFormat decimalFormat = brarizo.feed.core.FeedConfig.getNumberFormat("#,##0.000  ");

	/**
	 * Sets only the title, module, default kind and the name attribute; loadSettings and
	 * saveSettings use that name as the config key, and the widgets come later from buildContent.
	 */
	public MarketSummaryPanel(String module) {
		super("Market Chart & Detail", module);
		kind = DEFAULT_KIND;
		setAttribute("name", "ui.marketsummary");
	}
	
	@Override
	public void focusTable() {
		// The focus change is queued on the event thread, so it runs after any UI work already
		// pending there.
		SwingUtilities.invokeLater(new FocusTableTask(this));
	}

	@Override
	protected void createPopupMenu() {
		// Replaces any earlier popup with one that holds only the Properties item.
		popupMenu = new JPopupMenu();
		JMenuItem mi = new JMenuItem(new PropertiesAction(this));
		mi.setText("Properties");
		popupMenu.add(mi);
	}

	@Override
	protected TablePanel createTable(TableModelSource tableModelSource, ColumnModel columnModel, Hashtable info,
			TableCellRenderer cellRenderer) {
		// info is the table settings map: header, order, width, sortcolumn, sortascending, sorted
		// and alignment must be present with these types, or the casts and unboxing throw; font is
		// optional.
		TablePanel t = new TablePanel(tableModelSource, columnModel,
				(String[]) info.get("header"),
				(int[]) info.get("order"),
				(int[]) info.get("width"),
				((Integer) info.get("sortcolumn")).intValue(),
				((Boolean) info.get("sortascending")).booleanValue(),
				(boolean[]) info.get("sorted"), false);
		t.setCellRenderer(cellRenderer);
		
		t.getTable().setRowSelectionAllowed(false);
		t.getTable().setShowGrid(false);
		// Zero spacing removes the gaps between cells that the hidden grid would otherwise leave.
		t.getTable().setIntercellSpacing(new Dimension(0, 0));
		t.setAlignments((int[]) info.get("alignment"));
		// This overrides the earlier false, so rows end up selectable.
		t.getTable().setRowSelectionAllowed(true);
		if (info.get("font") != null) {
			t.setTableFont((Font) info.get("font"));
		}
		return t;
	}

	@Override
	protected void buildContent() {
		createPopupMenu();
		// The model comes from the feed's TYPE_TOTALS model; settings must already hold a "table"
		// map, which loadSettings makes sure of.
		table = createTable(
				((AppContext)appContext).getFeed().getModel(DataKeys.TYPE_TOTALS), null,(Hashtable)settings.get("table"), TableSettings.renderer);
		// A single space rather than empty text gives each label a line height, so the grid keeps
		// its rows before any value arrives.
		advLabel = new JLabel(" ", SwingConstants.RIGHT);
		decLabel = new JLabel(" ", SwingConstants.RIGHT);
		unchangedLabel = new JLabel(" ", SwingConstants.RIGHT);
		untradedLabel = new JLabel(" ", SwingConstants.RIGHT);
		lastLabel = new JLabel(" ", SwingConstants.RIGHT);
		changeLabel = new JLabel(" ", SwingConstants.RIGHT);
		changePctLabel = new JLabel(" ", SwingConstants.RIGHT);
		openLabel = new JLabel(" ", SwingConstants.RIGHT);
		highLabel = new JLabel(" ", SwingConstants.RIGHT);
		lowLabel = new JLabel(" ", SwingConstants.RIGHT);
		prevLabel = new JLabel(" ", SwingConstants.RIGHT);
		lastLabel.setFont(new Font("dialog", Font.BOLD, 20));
		summaryPanel = new JPanel();
		// Columns 1 and 3 hold breadth names and values, 5 and 7 hold last, chg and %, 9 and 11
		// hold open, high, low and prev; the 2dlu and 10dlu columns and rows are gaps, so content
		// sits in rows 1, 3, 5 and 7.
		FormLayout layout = new FormLayout("pref,2dlu,pref, 10dlu, pref, 2dlu, 50px:grow, 10dlu, pref, 2dlu, 50px:grow", "pref, 2dlu, pref, 2dlu, pref,2dlu, pref");
		// the value columns take their labels' width, so each label shows its whole value
		for (int c : new int[] { 7, 11 }) layout.setColumnSpec(c, ColumnSpec.decode("pref:grow"));
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, summaryPanel);
        
		summaryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        builder.add(new JLabel("adv"), cc.xy(1, 1));
        builder.add(advLabel, cc.xy(3, 1));
        builder.add(new JLabel("dec"), cc.xy(1, 3));
        builder.add(decLabel, cc.xy(3, 3));
        builder.add(new JLabel("unchg"), cc.xy(1, 5));
        builder.add(unchangedLabel, cc.xy(3, 5));
        builder.add(new JLabel("untrade"), cc.xy(1, 7));
        builder.add(untradedLabel, cc.xy(3, 7));
        // last spans rows 1 to 3 so its larger bold font has room.
        builder.add(new JLabel("last"), cc.xywh(5, 1,1,3));
        builder.add(lastLabel, cc.xywh(7, 1,1,3));
        builder.add(new JLabel("chg"), cc.xy(5, 5));
        builder.add(changeLabel, cc.xy(7, 5));
        builder.add(new JLabel("%"), cc.xy(5, 7));
        builder.add(changePctLabel, cc.xy(7, 7));
        builder.add(new JLabel("open"), cc.xy(9, 1));
        builder.add(openLabel, cc.xy(11, 1));
        builder.add(new JLabel("high"), cc.xy(9, 3));
        builder.add(highLabel, cc.xy(11, 3));
        builder.add(new JLabel("low"), cc.xy(9, 5));
        builder.add(lowLabel, cc.xy(11, 5));
        builder.add(new JLabel("prev"), cc.xy(9, 7));
        builder.add(prevLabel, cc.xy(11, 7));
        
        chart = new vollux.chart.core.ChartPanel();
        // The time axis is built from the current date on the chart's own timeline.
        chart.getPlot().setDomainAxis(
				new TimeAxis("", new Date(), chart.getTimeline()));
        // Both markers start at 0; updateIndices moves this one and the block below sets the
        // other.
        rangeMarker = new ValueMarker(0);
        rangeMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        rangeMarker.setPaint(Color.green);
        rangeMarker.setOutlineStroke(new BasicStroke(2));
        chart.getMainPlot().addRangeMarker(rangeMarker);
        domainMarker = new ValueMarker(0);
        domainMarker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
        domainMarker.setPaint(Color.green);
        domainMarker.setOutlineStroke(new BasicStroke(2));
        chart.getMainPlot().addDomainMarker(domainMarker);
        // The current day's text plus " 130000" is parsed by dateTimeFormat into 13:00:00 today;
        // if parsing fails the marker stays at 0.
        try {
			domainMarker.setValue(dateTimeFormat.parse(dateFormat.format(new Date())+" 130000").getTime());
		} catch (Exception e1) {
		}
        // The theme is applied once here, to the chart as it stands at this point.
        ChartTheme theme = (ChartTheme) brarizo.feed.core.FeedConfig.get(brarizo.feed.core.FeedConfig.chartThemeKey);
		theme.apply(chart.getChartPanel().getChart());
		
		
		// Lines on and shapes off, so the series draws as a plain line.
		renderer = new org.jfree.chart.renderer.xy.XYLineAndShapeRenderer(
				true, false);
		series = new TimeSeries("composite");
		dataset = new TimeSeriesCollection(series);
		// frameId identifies this panel's dataset in the chart; ChartLoadTask passes the same id
		// to refreshDataset.
		chart.addDataset("", frameId, dataset, null, renderer);

		// {1} is the time and {2} the value, so a tooltip reads like "(10:15:30, 2345.67)".
		renderer.setBaseToolTipGenerator(new org.jfree.chart.labels.StandardXYToolTipGenerator(
				"({1}, {2})",
				new SimpleDateFormat("HH:mm:ss"), brarizo.feed.core.FeedConfig.getNumberFormat("0.00")));
		renderer.setSeriesPaint(0, Color.yellow);
		renderer.setBasePaint(Color.white);
		renderer.setSeriesStroke(0, new BasicStroke(1f));

		rootPanel = new JSkinPnl(new BorderLayout());
		rootPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		JSkinPnl pnl = new JSkinPnl();
		// Top row: the summary grid at its preferred width and a 400px-wide chart, both 250px
		// tall; the table below fills the centre.
		FormLayout l2 = new FormLayout("pref,2dlu,400px", "250px");
        CellConstraints cc2 = new CellConstraints();
        PanelBuilder pb2 = new PanelBuilder(l2, pnl);
        pb2.add(summaryPanel, cc2.xy(1, 1));
        pb2.add(chart.getChartPanel(), cc2.xy(3, 1));
		rootPanel.add(pnl, BorderLayout.NORTH);
		rootPanel.add(table, BorderLayout.CENTER);
		((AppContext)appContext).getFeed().getConnection().getDispatcher().getChannel(EngineComponentIds.indices).addListener(this);
		// applyTheme also fills the index labels through refreshIndices, so it must come after
		// every label and the chart markers exist.
		applyTheme();
	}
	
	/**
	 * Runs on the event thread, through IndicesUpdateTask or refreshIndices. It moves the
	 * previous-close marker, writes every index field with decimalFormat, colours the fields and
	 * adds the last value to the chart.
	 */
	void updateIndices(Indices indices) {
		rangeMarker.setValue(indices.getPrevious());
		
		lastLabel.setText(decimalFormat.format(indices.getLast()));
		changePctLabel.setText(decimalFormat.format(indices.getChangePercent()));
		changeLabel.setText(decimalFormat.format(indices.getChange()));
		openLabel.setText(decimalFormat.format(indices.getOpen()));
		highLabel.setText(decimalFormat.format(indices.getHigh()));
		lowLabel.setText(decimalFormat.format(indices.getLow()));
		prevLabel.setText(decimalFormat.format(indices.getPrevious()));
		// last, % and chg share one rule on the sign of change: plus colour above zero, minus
		// below it, zero colour at exactly zero.
		lastLabel.setForeground((indices.getChange().doubleValue() > 0
				? brarizo.feed.core.FeedConfig
						.getColor("color.plus")
				: (indices.getChange().doubleValue() < 0
						? brarizo.feed.core.FeedConfig
								.getColor("color.minus")
						: brarizo.feed.core.FeedConfig
								.getColor("color.zero"))));
		changePctLabel.setForeground((indices.getChange().doubleValue() > 0
				? brarizo.feed.core.FeedConfig
						.getColor("color.plus")
				: (indices.getChange().doubleValue() < 0
						? brarizo.feed.core.FeedConfig
								.getColor("color.minus")
						: brarizo.feed.core.FeedConfig
								.getColor("color.zero"))));
		changeLabel.setForeground(
				(indices.getChange().doubleValue() > 0
						? brarizo.feed.core.FeedConfig
								.getColor("color.plus")
						: (indices.getChange().doubleValue() < 0
								? brarizo.feed.core.FeedConfig
										.getColor("color.minus")
								: brarizo.feed.core.FeedConfig
										.getColor("color.zero"))));
		// open is coloured against the previous close, as with change: above it plus, below it
		// minus, equal zero.
		openLabel.setForeground(
				(indices.getOpen().doubleValue() > indices.getPrevious().doubleValue()
						? brarizo.feed.core.FeedConfig
								.getColor("color.plus")
						: (indices.getOpen().doubleValue() < indices.getPrevious().doubleValue()
								? brarizo.feed.core.FeedConfig
										.getColor("color.minus")
								: brarizo.feed.core.FeedConfig
										.getColor("color.zero"))));
		// high and low are compared with last: high 105 against last 100 is plus, low 98 is minus,
		// and either one equal to last gets the zero colour.
		highLabel.setForeground(
				(indices.getHigh().doubleValue() > indices
						.getLast().doubleValue()
						? brarizo.feed.core.FeedConfig
								.getColor("color.plus")
						: (indices.getHigh().doubleValue() < indices.getLast().doubleValue()
								? brarizo.feed.core.FeedConfig
										.getColor("color.minus")
								: brarizo.feed.core.FeedConfig
										.getColor("color.zero"))));
		lowLabel.setForeground(
				(indices.getLow().doubleValue() > indices
						.getLast().doubleValue()
						? brarizo.feed.core.FeedConfig
								.getColor("color.plus")
						: (indices.getLow().doubleValue() < indices.getLast().doubleValue()
								? brarizo.feed.core.FeedConfig
										.getColor("color.minus")
								: brarizo.feed.core.FeedConfig
										.getColor("color.zero"))));
		// prev always uses the zero colour.
		prevLabel.setForeground(
				brarizo.feed.core.FeedConfig
						.getColor("color.zero"));
		Date timestamp;
		// The index time is read as HHmmss on the current day: "143015" becomes 14:30:15 today, is
		// rewritten with colons for Second.parseSecond, and last is added or replaces that
		// second's point. A bad time only prints the error, and the labels set above stay as they
		// are.
		try {
			timestamp = MarketSummaryPanel
					.dateTimeFormat.parse(MarketSummaryPanel.dateFormat
							.format(new Date())
							+ " "
							+ indices.getTime());
			series.addOrUpdate(Second.parseSecond(MarketSummaryPanel.timestampFormat	
					.format(timestamp)), indices.getLast());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Looks up the COMPOSITE record directly from the indices model instead of waiting for an
	 * event.
	 */
	private void refreshIndices() {
		Indices indices = ((Indices) (
				(AppContext)appContext).getFeed().getModel(DataKeys.indices).findByKey(new Object[]{"COMPOSITE"}));
		
		if (indices != null) {
			updateIndices(indices);
		}
		else {
			// Without a record only the texts change to "- "; the chart, the marker and the
			// colours keep what they had.
			lastLabel.setText("- ");
			changePctLabel.setText("- ");
			changeLabel.setText("- ");
			openLabel.setText("- ");
			highLabel.setText("- ");
			lowLabel.setText("- ");
			prevLabel.setText("- ");
		}
	}

	private void refreshSummary() {
		// SummaryRefreshTask sets the breadth labels, so it is queued to run on the event thread.
		SwingUtilities.invokeLater(new SummaryRefreshTask(this));
		
	}

	@Override
	public void loadSettings() {
		// Without saved settings, defaults are used, and saved column settings are kept. A missing
		// size becomes an 800x300 rectangle centred on screen.
		settings = (Hashtable) brarizo.feed.core.FeedConfig.load((String) getAttribute("name"));
		if (settings == null) {
			settings = new Hashtable();
			settings.put("table", TableColumns.getDefault());
		}
		
		if (settings.get("size") == null) {
			java.awt.Point p = Utils.centerLocation(new Dimension(800, 300));
			settings.put("size", new Rectangle(p.x, p.y, 800, 300));
		}
		// Only saved settings without a "table" entry get here, and they receive TableSettings'
		// default rather than the TableColumns one used when nothing was saved.
		if (settings.get("table") == null) {
			settings.put("table", TableSettings.getDefault());
		}
	}
	
	@Override
	public void saveSettings() {
		super.saveSettings();
		// The table's current settings are put in after super.saveSettings and before writing, so
		// what loadSettings reads back includes them.
		settings.put("table", table.getSettings());
		brarizo.feed.core.FeedConfig.save((String) getAttribute("name"), settings);
	}

	@Override
	public void applyTheme() {
		// Colours come from FeedConfig. The breadth labels get fixed plus, minus and zero colours,
		// while the index labels are coloured per value by updateIndices, reached here through
		// refreshIndices.
		table.getViewport().setBackground(
				brarizo.feed.core.FeedConfig.getColor("color.background"));
		summaryPanel.setBackground(brarizo.feed.core.FeedConfig.getColor("color.background"));
		table.applyStyle(brarizo.feed.core.FeedConfig.getStyle());
		advLabel.setForeground(brarizo.feed.core.FeedConfig.getColor("color.plus"));
		decLabel.setForeground(brarizo.feed.core.FeedConfig.getColor("color.minus"));
		unchangedLabel.setForeground(brarizo.feed.core.FeedConfig.getColor("color.zero"));
		refreshIndices();
	}
	
	/**
	 * Shared formats: dateFormat gives the current day, dateTimeFormat parses a day plus HHmmss,
	 * and timestampFormat writes the form Second.parseSecond reads. updateIndices and
	 * ChartLoadTask both use them.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
	static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The last chart loader started; startChartLoader waits on it before starting another.
	 */
	Thread refreshThread = null;
    @Override
    public void activate() {
    	startChartLoader();
    	super.activate();
    }
    
	/**
	 * Keeps a single loader: a running one finishes before a new load starts, since one stopped
	 * midway can leave the chart's classes or series broken.
	 */
	private void startChartLoader() {
		if (refreshThread != null) {
			try {
				// Blocks the caller until the earlier load ends; an interrupt ends the wait early
				// and the new loader starts anyway.
				refreshThread.join();
			} catch (InterruptedException e) {
			}
			refreshThread = null;
		}
		// A new thread each time keeps the history read and parsing off the calling thread.
		refreshThread = new Thread(new ChartLoadTask(this));
		refreshThread.start();
		
	}

	@Override
	public void resume() {
        super.resume();
        // The chart is rebuilt from history, then the listener and the subscription that suspend
        // removed are put back.
        startChartLoader();
        ((AppContext)appContext).getFeed().getConnection().getDispatcher().getChannel(EngineComponentIds.indices).addListener(this);
        ((AppContext)appContext).getFeed().subscribe(EngineComponentIds.indices, EngineComponentIds.indices);
    }

    @Override
    public void suspend() {
        ((AppContext)appContext).getFeed().getConnection().getDispatcher().getChannel(EngineComponentIds.indices).removeListener(this);
        ((AppContext)appContext).getFeed().unsubscribe(EngineComponentIds.indices, EngineComponentIds.indices);
        // The listener and the subscription go before super.suspend runs.
        super.suspend();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void dispose() {
       super.dispose();
    }

	@Override
	public void onDataUpdate(MarketEvent event) {
		// Every event refreshes the breadth counts; only COMPOSITE indices update the index fields.
		// Both are moved to the event thread.
		refreshSummary();
		if (event instanceof Indices) {
			Indices ind = (Indices) event;
			if (ind.getCode().contentEquals("COMPOSITE")) {
				// Each event gets its own task, and invokeLater runs tasks in the order they were
				// queued, so updates are applied in arrival order.
				SwingUtilities.invokeLater(new IndicesUpdateTask(this, ind));
			}
		}
	}

	/**
	 * Does nothing; this panel reacts only to onDataUpdate.
	 */
	@Override
	public void onListUpdate(Vector eventBuffer) {
		
	}

	@Override
	public void onValueChanged(String fieldName, String value) {
		
	}
}
