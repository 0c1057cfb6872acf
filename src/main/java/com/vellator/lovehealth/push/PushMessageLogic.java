package com.vellator.lovehealth.push;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * Sends the receipt of a push message (PushMsgResp with its ut) to the server; nothing waits for
 * the answer.
 */
public class PushMessageLogic {

    public static PushMessageLogic getInstance() {
        return Singlton.getInstance(PushMessageLogic.class);
    }

    public void onPushMessageResp(final String ut) {
        new BackForeTask(true) {
            @Override
            public void onBack() {
                ProtocolImpl.getInstance().onPushMessageResp(ut);
            }

            @Override
            public void onFore() {
            }
        };
    }
}
