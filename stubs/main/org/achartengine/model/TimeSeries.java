// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine.model;

import java.util.Date;

/** A series whose x values are dates (kept as milliseconds). */
public class TimeSeries extends XYSeries {

    public TimeSeries(String title) {
        super(title);
    }

    public synchronized void add(Date x, double y) {
        super.add(x.getTime(), y);
    }
}
