// Stand-in for the Xiaomi MiPush SDK (not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * The MiPush service is not rebuilt: registering, alias and topics reach no server, so no
 * message ever arrives.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
