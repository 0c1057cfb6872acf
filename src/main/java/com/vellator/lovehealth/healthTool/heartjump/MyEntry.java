package com.vellator.lovehealth.healthTool.heartjump;

import com.github.mikephil.charting.data.Entry;

/**
 * A chart point that carries its time of day ("HH:mm", may be empty) as the entry's data.
 */
public class MyEntry extends Entry {

    public MyEntry(float x, float y, String date) {
        super(x, y, date);
    }

    public String getDate() {
        return (String) getData();
    }
}
