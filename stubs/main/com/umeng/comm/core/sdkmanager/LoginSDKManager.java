// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

/** Holds the login implementation the community uses. */
public class LoginSDKManager {
    private static final LoginSDKManager INSTANCE = new LoginSDKManager();

    private Loginable current;

    public static LoginSDKManager getInstance() {
        return INSTANCE;
    }

    public void addAndUse(Loginable loginable) {
        current = loginable;
    }

    public Loginable getCurrentSDK() {
        return current;
    }
}
