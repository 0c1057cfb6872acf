// Stand-in for the Dnurse glucose meter SDK (not served by any registry): only the members this app calls.
package com.dnurse.exttestlib;

import android.content.Context;

import com.dnurse.DnurseDevTestDef;

/**
 * The audio-jack glucose meter is not rebuilt: no meter is ever found, so startTest reports
 * status 0 ("meter not plugged in") and no result follows.
 */
public class DnurseDeviceTest {
    private final Context context;
    private DnurseDevTestDef.IMeasureDataResultCallback callback;

    public DnurseDeviceTest(Context context) {
        this.context = context;
    }

    public void startTest(DnurseDevTestDef.IMeasureDataResultCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onMeasuring(0, 0);
        }
    }

    public void stopTest() {
        callback = null;
    }
}
