/*
 * Deletes a topic by id and reports the outcome to every registered DeleteTopicObserver. The
 * task's onBack stores the protocol response and onFore reads it. A null response becomes code -1
 * with the timeout string, retcode 0 passes the response's token and message to the success
 * callback, and any other retcode forwards the server's code and message.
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

public class DeleteTopicLogic extends BaseLogic<DeleteTopicObserver> {

    public static DeleteTopicLogic getInstance() {
        return Singlton.getInstance(DeleteTopicLogic.class);
    }

    /**
     * 删除话题
     */
    public void deleteTopic(final String id) {
        new BackForeTask(true) {
            BaseEntity result;

            @Override
            public void onFore() {
                if (result == null) {
                    // This path uses the timeout message, not the network-error string used by the
                    // settings logic classes.
                    fireDeleteTopicFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() == 0) {
                        fireDeleteTopicSucc(result.getToken(), result.getMessage());
                    } else {
                        fireDeleteTopicFail(result.getRetcode(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDeleteTopicEntity(id);
            }
        };
    }


    /**
     * 删除话题成功
     */
    public void fireDeleteTopicSucc(String token, String msg) {
        // The fire methods are public and can be called without a request; each walks getObservers
        // in order.
        List<DeleteTopicObserver> tmpList = getObservers();
        for (DeleteTopicObserver o : tmpList) {
            o.onDeleteTopicSucc(token, msg);
        }
    }

    /**
     * 删除话题失败
     */
    public void fireDeleteTopicFail(int errorCode, String msg) {
        List<DeleteTopicObserver> tmpList = getObservers();
        for (DeleteTopicObserver o : tmpList) {
            o.onDeleteTopicFail(errorCode, msg);
        }
    }


}
