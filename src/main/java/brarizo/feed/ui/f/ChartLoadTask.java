/*
 * Rebuilds the composite chart series from the connection's stored history under key
 * "CHI|COMPOSITE", on the thread that startChartLoader creates. It empties the dataset and series,
 * turns each history line into a one-second point, then adds the series back and calls
 * refreshDataset. With no history the empty series is still added back and refreshed. An error
 * outside the per-line handling ends the task after printing it.
 */
package brarizo.feed.ui.f;

import brarizo.application.AppContext;

import java.util.Date;

import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeriesCollection;

class ChartLoadTask implements Runnable {
		final MarketSummaryPanel panel;
		ChartLoadTask(MarketSummaryPanel panel) {
			this.panel = panel;
		}
		@Override
		public void run() {
			try {
				((TimeSeriesCollection) panel.dataset).removeAllSeries();
				panel.series.clear();
				String data = ((AppContext)panel.appContext).getFeed().getConnection().getHistory()
						.get("CHI|COMPOSITE");
				if (data != null) {
					// each line is "time|...|value"; the last split element is skipped
					String lines[] = data.split("\n", -2);
					// With limit -2 trailing empties are kept: "093000|a|1.5\n093001|a|1.6\n"
					// gives three elements, the last one empty, so len is 2 and both lines are
					// read.
					int len = lines.length - 1;
					for (int idx = 0; idx < len; idx++) {
						String ln = lines[idx];
						if (ln.trim().equals("")) {
							continue;
						}
						// fields[0] is an HHmmss time and fields[2] the value. A bad time or a bad
						// value skips only that line.
						String fields[] = ln.split("\\|");
						try {
							// Example: "093000" is joined to the current day and parsed as
							// 09:30:00, then written with colons so Second.parseSecond can read
							// it; a repeated second replaces the earlier value.
							Date time = MarketSummaryPanel
									.dateTimeFormat
									.parse(MarketSummaryPanel.dateFormat
											.format(new Date())
											+ " " + fields[0]);
							panel.series
									.addOrUpdate(
											Second.parseSecond(MarketSummaryPanel.timestampFormat
													.format(time)),
											Double.parseDouble(fields[2]));
						} catch (Exception e1) {
							e1.printStackTrace();
							System.out.println("error processing: " + ln);
						}
					}
					((TimeSeriesCollection) panel.dataset)
							.addSeries(panel.series);
					panel.chart.refreshDataset("",
							panel.frameId, panel.dataset);
				} else {
					((TimeSeriesCollection) panel.dataset)
					.addSeries(panel.series);
					panel.chart.refreshDataset("",
							panel.frameId, panel.dataset);
					System.out.println("new data not available");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
