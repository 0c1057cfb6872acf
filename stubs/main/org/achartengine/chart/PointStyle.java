// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine.chart;

/** How the points of a series are marked. */
public enum PointStyle {
    POINT, CIRCLE
}
