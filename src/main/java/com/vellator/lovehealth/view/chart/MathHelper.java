package com.vellator.lovehealth.view.chart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Axis label helper for the charts: evenly spaced value labels between a minimum and a maximum.
 */
public class MathHelper {

    /**
     * num + 1 labels from min to max in num equal steps, rounded to whole numbers; for example
     * (0, 100, 4) gives "0", "25", "50", "75", "100". num below 1 gives min and max only.
     */
    public static List<String> getLabels(double min, double max, int num) {
        int steps = num < 1 ? 1 : num;
        DecimalFormat df = new DecimalFormat("#");
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i <= steps; i++) {
            labels.add(df.format(min + (max - min) * i / steps));
        }
        return labels;
    }
}
