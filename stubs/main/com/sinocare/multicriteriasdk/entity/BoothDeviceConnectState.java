// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.entity;

/** Connection state of a meter; 0 is "not connected". */
public class BoothDeviceConnectState {
    private final int mState;

    public BoothDeviceConnectState(int state) {
        mState = state;
    }

    public int getmState() {
        return mState;
    }
}
