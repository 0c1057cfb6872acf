// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;

    public ChartData() {
    }

    public void addDataSet(T set) {
        if (set != null) {
            mDataSets.add(set);
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public void setDrawValues(boolean enabled) {
        // The library passes this flag on to each data set already added; this stub only stores it
        // here, so the sets keep their own setting.
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * The entry at the highlight's x in its data set; when that set has none there (a series split
     * over several sets), the first set that has one.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        int index = highlight.getDataSetIndex();
        if (index >= 0 && index < mDataSets.size()) {
            Entry e = mDataSets.get(index).getEntryForXValue(highlight.getX());
            if (e != null) {
                return e;
            }
        }
        // Falling back to the other sets happens only in this stub: the library looks only in the
        // highlighted set, matches the closest x rather than an equal x, and gives null when the
        // index is past the last set.
        for (T set : mDataSets) {
            Entry e = set.getEntryForXValue(highlight.getX());
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Index of the data set holding e, or -1. */
    public int indexOfDataSetWith(Entry e) {
        for (int i = 0; i < mDataSets.size(); i++) {
            if (mDataSets.get(i).getValues().contains(e)) {
                return i;
            }
        }
        return -1;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                v = Math.min(v, set.getXMin());
            }
        }
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                v = Math.max(v, set.getXMax());
            }
        }
        return v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                v = Math.min(v, set.getYMin());
            }
        }
        return v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                v = Math.max(v, set.getYMax());
            }
        }
        return v;
    }
}
