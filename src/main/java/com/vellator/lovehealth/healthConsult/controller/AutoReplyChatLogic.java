/*
 * Sends one auto-reply consult chat request and broadcasts the result to every
 * AutoReplyChatObserver on the shared singleton. autoReply passes its eight arguments unchanged to
 * ProtocolImpl.autoReplyConsultChat inside a BackForeTask, and onFore then picks onFail or
 * onSuccess from the stored response. The observer list belongs to the singleton, so each
 * registered observer hears every reply, including replies to requests made by other callers.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.AutoReplyChatObserver;

public class AutoReplyChatLogic extends BaseLogic<AutoReplyChatObserver> {
    public static AutoReplyChatLogic getInstance() {
        return Singlton.getInstance(AutoReplyChatLogic.class);
    }

    /**
     * The parameters are final so the anonymous task can capture them; none of them, including
     * askerRole and timestamp, is range-checked or null-checked here.
     */
    public void autoReply(final String id, final String imid, final long timestamp, final String questionId, final String serviceId,
                          final String askerId, final int askerRole, final String consults) {
        new BackForeTask(true) {

            PersonalConversationEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().autoReplyConsultChat(id,
                        imid, timestamp, questionId, serviceId, askerId, askerRole, consults);
            }

            @Override
            public void onFore() {
                // A null response maps to code -1 plus the localized network-error text. A nonzero
                // retcode keeps the server's own code and message.
                if (result == null) {
                    onFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onFail(result.getRetcode(), result.getMessage());
                } else {
                    onSuccess(result);
                }

            }

        };
    }

    public void onFail(int errorCode, String errorMsg) {
        for (AutoReplyChatObserver observer : this.getObservers()) {
            observer.onAutoChatFail(errorCode, errorMsg);
        }
    }

    public void onSuccess(PersonalConversationEntity entity) {
        for (AutoReplyChatObserver observer : this.getObservers()) {
            observer.onAutoChatSuccess(entity);
        }
    }


}
