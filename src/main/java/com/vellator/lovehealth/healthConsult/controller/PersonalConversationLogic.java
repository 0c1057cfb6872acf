/*
 * Fetches a page of personal conversation records and reports it to each registered
 * PersonalConversationObserver. The six query arguments are captured by a BackForeTask. Its onBack
 * step hands them to ProtocolImpl.getPersonalConversation and keeps the reply in its result field.
 * Its onFore step checks that reply and calls firePersonalConversationFailed or
 * firePersonalConversationSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationObserver;

public class PersonalConversationLogic extends BaseLogic<PersonalConversationObserver> {

    public static PersonalConversationLogic getInstance() {
        return Singlton.getInstance(PersonalConversationLogic.class);
    }

    /**
     * 获取个人会话记录
     */
    public void getPersonalConversation(final long queryTime,final int pageSize,final int type,final String serviceId,final int consultId,final String recordId) {
        new BackForeTask(true) {
            // The reply from onBack; onFore reads it once and it is not reused afterwards.
            PersonalConversationEntity result = null;

            @Override
            public void onBack() {
                // Arguments reach ProtocolImpl in the same order they were given, and this code
                // does not check queryTime, pageSize or the ids for range or null.
                result = ProtocolImpl.getInstance().getPersonalConversation(queryTime,pageSize,type,serviceId,consultId,recordId);
            }

            @Override
            public void onFore() {
                // The branches are: null gives -1 with the network error string, a nonzero retcode
                // gives that code and the server message, and retcode 0 gives the entity.
                if (result == null) {
                    firePersonalConversationFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        firePersonalConversationFailed(result.getRetcode(), result.getMessage());
                    } else {
                        firePersonalConversationSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取个人会话记录失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void firePersonalConversationFailed(int errorCode, String errorMsg) {
        // Calls onGetPersonalConversationFailed once per observer from getObservers.
        for (PersonalConversationObserver observer : getObservers()) {
            observer.onGetPersonalConversationFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取个人会话记录成功
     */
    public void firePersonalConversationSucc(PersonalConversationEntity mPersonalConversationEntity) {
        for (PersonalConversationObserver observer : getObservers()) {
            observer.onGetPersonalConversationSucc(mPersonalConversationEntity);
        }
    }
}
