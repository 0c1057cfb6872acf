/*
 * Asks the server whether chat messages are unread and switches the home page's message indicator
 * through HomePageLogic. No observers are notified; the generic raw BaseLogic base is used only
 * for the shared-instance pattern.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ChatReminderEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.ToastUtil;
import com.vellator.lovehealth.main.controller.HomePageLogic;

public class ChatReminderLogic extends BaseLogic {

    public static ChatReminderLogic getInstance() {
        return Singlton.getInstance(ChatReminderLogic.class);
    }

    public void getChatReminder() {
        new BackForeTask(true) {
            ChatReminderEntity result = null;

            @Override
            public void onBack() {
                // Uses the generic getEntity call with the request name "ChatReminder" and a null
                // parameter argument, parsing into ChatReminderEntity.
                result = ProtocolImpl.getInstance().getEntity(ChatReminderEntity.class, "ChatReminder", null);
            }

            @Override
            public void onFore() {
                // The indicator changes only when a response arrived with retcode 0 and a non-null
                // data block. An unReadMsgs of 3 calls onMsgReceive, while 0 or a negative count
                // calls onMsgRead.
                if (result != null && result.getRetcode() == 0 && result.data != null) {
                    if (result.data.unReadMsgs > 0) {
                        HomePageLogic.getInstance().onMsgReceive();
                    } else {
                        HomePageLogic.getInstance().onMsgRead();
                    }
                } else {
                    // On failure the home page is left as it was. A toast appears only when a
                    // response exists and carries a non-empty message, so a null response is
                    // silent.
                    if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.showToast(result.getMessage());
                    }
                }
            }
        };

    }

}
