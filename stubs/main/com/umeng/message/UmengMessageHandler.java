// Stand-in for the UMeng push SDK (not served by any registry): only the members this app calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Receives push messages; the stand-in push service delivers none, so nothing is shown. */
public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
