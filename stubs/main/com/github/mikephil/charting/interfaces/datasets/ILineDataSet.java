// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A data set drawn as a line. */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
