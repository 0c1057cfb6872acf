package com.vellator.lovehealth;

import android.app.Application;

import com.vellator.lovehealth.push.PushLogic;

/**
 * Sets up the outside SDKs that may only run after consent. The splash screen calls it only after
 * the user has accepted the terms and privacy policy.
 * <p>
 * Push is registered through PushLogic (JPush, or MiPush on MIUI; both SDKs are stand-ins here). The
 * other vendor SDKs it set up are not on the class path of this build.
 */
public class CySdkInit {

    private CySdkInit() {
    }

    public static void init(Application application) {
        PushLogic.getInstance().registerPush(application);
    }
}
