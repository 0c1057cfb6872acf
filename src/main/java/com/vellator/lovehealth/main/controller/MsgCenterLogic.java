/*
 * Fetches the message-centre chat list through the generic ProtocolImpl.getEntity call named
 * PersonChat and parses it into a PersonChatEntity for MsgCenterObserver listeners. getEntity
 * builds the request body, the task keeps the parsed result, and onFore turns it into one onSucc
 * or onFail call on each observer. On success it stores the returned token first.
 */
package com.vellator.lovehealth.main.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonChatEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.MsgCenterObserver;

import org.json.JSONObject;

/**
 * 功能描述：消息中心控制层
 *
 * @Description: 解析加载消息中心数据
 */
public class MsgCenterLogic extends BaseLogic<MsgCenterObserver> {

    public static MsgCenterLogic getInstance() {
        return Singlton.getInstance(MsgCenterLogic.class);
    }

    public void getEntity(String hmoId) {
        new BackForeTask(true) {

            PersonChatEntity result = null;

            @Override
            public void onBack() {
                // With a null or empty hmoId no body is built and null is handed to ProtocolImpl;
                // otherwise the body carries hmoId and chatModel 2. An exception while filling the
                // JSON is only printed, and the request still goes out with whatever was put.
                JSONObject bodyJO = null;
                if (!TextUtils.isEmpty(hmoId)) {
                    bodyJO = new JSONObject();
                    try {
                        bodyJO.put("hmoId", hmoId);
                        bodyJO.put("chatModel", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result = ProtocolImpl.getInstance().getEntity(PersonChatEntity.class, "PersonChat", bodyJO);
            }

            @Override
            public void onFore() {

                // Code -1 with the network-error string means no response object; otherwise a
                // non-zero retcode and its message go to observers unchanged.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0)
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    else {

                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    private void fireRequestFail(int code, String msg) {
        for (MsgCenterObserver observer : this.getObservers()) {
            observer.onFail(code, msg);
        }
    }

    private void fireRequestSucc(PersonChatEntity data) {
        for (MsgCenterObserver observer : this.getObservers()) {
            observer.onSucc(data);
        }
    }

}
