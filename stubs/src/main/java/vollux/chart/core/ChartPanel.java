// Stand-in for the maker's chart library (vollux.chart.core): a JFreeChart time chart whose main plot holds
// datasets registered under keys.
package vollux.chart.core;

import java.util.HashMap;
import java.util.Map;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SegmentedTimeline;
import org.jfree.chart.axis.Timeline;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

public class ChartPanel {
    private final XYPlot mainPlot = new XYPlot(null, null, new NumberAxis(), null);
    private final CombinedDomainXYPlot plot = new CombinedDomainXYPlot();
    /** Every minute of the day is included: the axis has no gaps. */
    private final Timeline timeline = new SegmentedTimeline(SegmentedTimeline.MINUTE_SEGMENT_SIZE, 1440, 0);
    private final org.jfree.chart.ChartPanel chartPanel;
    private final Map<String, Integer> indexes = new HashMap<>();

    public ChartPanel() {
        ((NumberAxis) mainPlot.getRangeAxis()).setAutoRangeIncludesZero(false);
        plot.add(mainPlot);
        chartPanel = new org.jfree.chart.ChartPanel(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false));
    }

    public XYPlot getPlot() {
        return plot;
    }

    public XYPlot getMainPlot() {
        return mainPlot;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public org.jfree.chart.ChartPanel getChartPanel() {
        return chartPanel;
    }

    /** Adds a dataset to the main plot under name and key, on its own range axis where one is given. */
    public void addDataset(String name, Object key, XYDataset dataset, ValueAxis axis, XYItemRenderer renderer) {
        int index = indexes.size();
        indexes.put(name + "#" + key, index);
        mainPlot.setDataset(index, dataset);
        mainPlot.setRenderer(index, renderer);
        if (axis != null) {
            mainPlot.setRangeAxis(index, axis);
            mainPlot.mapDatasetToRangeAxis(index, index);
        }
    }

    /** Puts the dataset back under name and key, so the chart redraws it. */
    public void refreshDataset(String name, Object key, XYDataset dataset) {
        Integer index = indexes.get(name + "#" + key);
        if (index != null) mainPlot.setDataset(index, dataset);
    }
}
