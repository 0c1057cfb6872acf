// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one chart, in drawing order. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
