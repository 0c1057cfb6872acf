package com.vellator.lovehealth.push.jpush;

import android.content.Context;

import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.push.PushLogic;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push through JPush, used on devices that are not MIUI. Messages arrive through the JPush
 * receiver and go to PushLogic.processCustomMessage.
 */
public class JPushLogic extends PushLogic {

    private static final String TAG = "JPushLogic";

    @Override
    public void registerPush(Context context) {
        JPushInterface.init(context);
    }

    /** The alias is sent as the only tag, so the server can address this user. */
    @Override
    public void setAlias(Context context, String alias) {
        Set<String> tags = new java.util.HashSet<String>();
        tags.add(alias);
        setTags(context, tags);
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> set) {
                CLog.e(TAG, "setTags " + responseCode);
            }
        });
    }
}
