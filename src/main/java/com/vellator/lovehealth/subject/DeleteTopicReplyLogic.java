/*
 * Deletes a topic reply by id, following the same flow as the topic delete, and notifies every
 * registered DeleteTopicReplyObserver. onBack stores the protocol response. onFore reports a null
 * response as code -1 with the timeout string, retcode 0 as the response's token and message, and
 * any other retcode as the server's code and message.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class DeleteTopicReplyLogic extends BaseLogic<DeleteTopicReplyObserver> {

    public static DeleteTopicReplyLogic getInstance() {
        return Singlton.getInstance(DeleteTopicReplyLogic.class);
    }

    /**
     * 删除回复
     */
    public void deleteTopicReply(final String id) {
        new BackForeTask(true) {
            BaseEntity result;

            @Override
            public void onFore() {
                if (result == null) {
                    fireDeleteTopicReplyFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() == 0) {
                        // Only the token and message reach the observers; the rest of the response
                        // entity is dropped here.
                        fireDeleteTopicReplySucc(result.getToken(), result.getMessage());
                    } else {
                        fireDeleteTopicReplyFail(result.getRetcode(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeleteTopicReplyEntity(id);
            }
        };
    }


    /**
     * 删除回复成功
     */
    public void fireDeleteTopicReplySucc(String token, String msg) {
        // Observers are called in the order getObservers returns them; these public fire methods
        // can also be called directly by other code.
        List<DeleteTopicReplyObserver> tmpList = getObservers();
        for (DeleteTopicReplyObserver o : tmpList) {
            o.onDeleteTopicReplySucc(token, msg);
        }
    }

    /**
     * 删除回复失败
     */
    public void fireDeleteTopicReplyFail(int errorCode, String msg) {
        List<DeleteTopicReplyObserver> tmpList = getObservers();
        for (DeleteTopicReplyObserver o : tmpList) {
            o.onDeleteTopicReplyFail(errorCode, msg);
        }
    }


}
