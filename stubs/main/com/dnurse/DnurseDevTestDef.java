// Stand-in for the Dnurse glucose meter SDK (not served by any registry): only the members this app calls.
package com.dnurse;

import android.util.SparseArray;

public class DnurseDevTestDef {

    public interface IMeasureDataResultCallback {

        /** values: 1 the glucose Float, 2 the measuring time Calendar, 3 the device serial String. */
        void onSuccess(SparseArray values);

        /** status 0 is "meter not plugged in". */
        void onMeasuring(int status, int arg);
    }
}
