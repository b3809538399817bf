// Stand-in for the maker's chart library (vollux.chart.core): an intraday time axis over a timeline, spanning
// the trading day (09:00 to 16:00) of the date given.
package vollux.chart.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.Timeline;

public class TimeAxis extends DateAxis {
    public TimeAxis(String label, Date day, Timeline timeline) {
        super(label);
        setTimeline(timeline);
        setDateFormatOverride(new SimpleDateFormat("HH:mm"));
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date open = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, 16);
        setRange(open, c.getTime());
    }
}
