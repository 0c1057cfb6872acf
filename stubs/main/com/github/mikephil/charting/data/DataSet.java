// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours. */
public abstract class DataSet<T extends Entry> {
    protected final List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private int highLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    /** The entry whose x equals x, or null. */
    public T getEntryForXValue(float x) {
        for (T e : mValues) {
            // Only an exact match counts here; the library searches the x-sorted values for the
            // closest x, so an x between two entries finds an entry there but null here.
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }

    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.min(v, e.getX());
        }
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.max(v, e.getX());
        }
        return v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.min(v, e.getY());
        }
        return v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.max(v, e.getY());
        }
        return v;
    }
}
