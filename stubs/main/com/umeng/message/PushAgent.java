// Stand-in for the UMeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;

/** The UMeng push service is not rebuilt: nothing registers and no message arrives. */
public class PushAgent {
    private static PushAgent instance;

    private boolean debugMode;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
