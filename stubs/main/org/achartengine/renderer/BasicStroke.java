// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine.renderer;

/** Line pattern of a series: solid, or dashed with dash/gap lengths in pixels. */
public class BasicStroke {
    public static final BasicStroke SOLID = new BasicStroke(null);
    public static final BasicStroke DASHED = new BasicStroke(new float[]{10, 10});

    private final float[] intervals;

    private BasicStroke(float[] intervals) {
        this.intervals = intervals;
    }

    /** null for solid. */
    public float[] getIntervals() {
        return intervals;
    }
}
