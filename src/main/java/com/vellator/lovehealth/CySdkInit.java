package com.vellator.lovehealth;

import android.app.Application;

/**
 * Sets up the outside SDKs that may only run after consent. The splash screen calls it only after
 * the user has accepted the terms and privacy policy.
 * <p>
 * Stand-in: the SDKs it set up (push and vendor SDKs) are not on the class path of this build, so
 * init does nothing.
 */
public class CySdkInit {

    private CySdkInit() {
    }

    public static void init(Application application) {
        // No outside SDK to initialise in this build.
    }
}
