/*
 * Registers with MiPush using the app id and key below, and maps alias and tags onto MiPush's
 * alias and topic subscriptions.
 */
package com.vellator.lovehealth.push.xiaomi;

import android.content.Context;

import com.vellator.lovehealth.push.PushLogic;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Set;

/**
 * Push through Xiaomi MiPush, used on MIUI devices; each tag is a MiPush topic.
 */
public class MiPushLogic extends PushLogic {

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    @Override
    public void registerPush(Context context) {
        // APP_ID and APP_KEY are passed as MiPush's app credentials.
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
    }

    @Override
    public void setAlias(Context context, String alias) {
        MiPushClient.setAlias(context, alias, null);
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        // This only subscribes; it never unsubscribes a topic that is absent from the set.
        for (String tag : tags) {
            MiPushClient.subscribe(context, tag, null);
        }
    }
}
