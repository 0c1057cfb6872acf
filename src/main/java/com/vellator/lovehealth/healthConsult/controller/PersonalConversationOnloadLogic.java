/*
 * Sends one personal conversation message, with or without an attached file, and reports the
 * server's reply to each registered PersonalConversationOnloadObserver. The BackForeTask's onBack
 * step chooses the file argument from path. It passes the content, clientKey, fileType, queryTime
 * and ids to ProtocolImpl.getPersonalConversationOnload unchanged and keeps the reply in its
 * result field. The onFore step turns that reply into a call to
 * firePersonalConversationOnloadFailed or firePersonalConversationOnloadSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationOnloadObserver;

public class PersonalConversationOnloadLogic extends BaseLogic<PersonalConversationOnloadObserver> {

    public static PersonalConversationOnloadLogic getInstance() {
        return Singlton.getInstance(PersonalConversationOnloadLogic.class);
    }

    /**
     * 发送个人会话消息，path 非空时附带该文件
     */
    public void getPersonalConversationOnload(final String content, final String path, final String clientKey, final int fileType, final long queryTime, final String serviceId, final String recordId, final String itemId) {
        new BackForeTask(true) {
            // Written by onBack whichever file branch runs, then read by onFore.
            PersonalConversationEntity result = null;

            @Override
            public void onBack() {
                // TextUtils.isEmpty is true for both a null and a zero-length path, and both send
                // a null file array. Any other path is wrapped as a one-element array, so one path
                // yields exactly one file. fileType is passed in both branches.
                if(TextUtils.isEmpty(path)){
                    result = ProtocolImpl.getInstance().getPersonalConversationOnload(null, content, clientKey, fileType, queryTime, serviceId, recordId, itemId);
                }else{
                    result = ProtocolImpl.getInstance().getPersonalConversationOnload(new String[]{path}, content, clientKey, fileType, queryTime, serviceId, recordId, itemId);
                }
            }

            @Override
            public void onFore() {
                // A null reply reports -1 with the localized network error. A nonzero retcode is
                // passed on with its message. Retcode 0 delivers the returned
                // PersonalConversationEntity.
                if (result == null) {
                    firePersonalConversationOnloadFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        firePersonalConversationOnloadFailed(result.getRetcode(), result.getMessage());
                    } else {
                        firePersonalConversationOnloadSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知发送个人会话消息成功
     * @param mPersonalConversationEntity
     */
    public void firePersonalConversationOnloadSucc(PersonalConversationEntity mPersonalConversationEntity) {
        // Each observer from getObservers receives the same entity instance.
        for (PersonalConversationOnloadObserver observer : getObservers()) {
            observer.onGetPersonalConversationOnloadSucc(mPersonalConversationEntity);
        }
    }



    /**
     * 通知发送个人会话消息失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void firePersonalConversationOnloadFailed(int errorCode, String errorMsg) {
        for (PersonalConversationOnloadObserver observer : getObservers()) {
            observer.onGetPersonalConversationOnloadFailed(errorCode, errorMsg);
        }
    }
}
