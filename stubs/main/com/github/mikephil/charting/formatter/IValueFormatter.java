// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/** Text of a value drawn next to its entry. */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry);
}
