/*
 * Loads the chat detail for one message through two separate requests sent with
 * ProtocolImpl.getEntity inside BackForeTasks: GetChatMsgEvent keyed by fp and ChatMsg keyed by
 * chatId. Both report to the same MsgDetailObserver set. Success goes to onEventSucc or onSucc,
 * but failures from either request share onFail, so the callback alone does not show which request
 * failed. Each success stores the returned token before observers are told.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ChatMsgEntity;
import com.sydevex.baseframework.entity.GetChatMsgEventEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.MsgDetailObserver;

import org.json.JSONObject;

/**
 * 功能描述：消息详情控制层
 *
 * @Description: 解析加载某个消息的聊天消息详情
 */
public class MsgDetailLogic extends BaseLogic<MsgDetailObserver> {

    public static MsgDetailLogic getInstance() {
        return Singlton.getInstance(MsgDetailLogic.class);
    }

    /**
     * Sends fp as the only body field; a null fp leaves the key out, because JSONObject.put
     * removes a name whose value is null.
     */
    public void getMsgEvent(String fp) {
        new BackForeTask(true) {

            GetChatMsgEventEntity result = null;

            @Override
            public void onBack() {
                JSONObject bodyJO = new JSONObject();
                try {
                    bodyJO.put("fp", fp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = ProtocolImpl.getInstance().getEntity(GetChatMsgEventEntity.class, "GetChatMsgEvent", bodyJO);
            }

            @Override
            public void onFore() {

                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0)
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    else {

                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestEventSucc(result);
                    }
                }
            }
        };
    }

    /**
     * firstMsgId is sent only when it is greater than 0, so 0 or a negative value requests without
     * it. Example: (42, 0) sends just chatId 42, while (42, 1001) also sends firstMsgId 1001.
     */
    public void getEntity(long chatId, long firstMsgId) {
        new BackForeTask(true) {

            ChatMsgEntity result = null;

            @Override
            public void onBack() {
                JSONObject bodyJO = new JSONObject();
                try {
                    bodyJO.put("chatId", chatId);
                    if (firstMsgId > 0)
                        bodyJO.put("firstMsgId", firstMsgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = ProtocolImpl.getInstance().getEntity(ChatMsgEntity.class, "ChatMsg", bodyJO);
            }

            @Override
            public void onFore() {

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

    /**
     * Shared by both requests: code -1 means no response object came back, and any other code is
     * the server's non-zero retcode.
     */
    private void fireRequestFail(int code, String msg) {
        for (MsgDetailObserver observer : this.getObservers()) {
            observer.onFail(code, msg);
        }
    }

    private void fireRequestSucc(ChatMsgEntity data) {
        for (MsgDetailObserver observer : this.getObservers()) {
            observer.onSucc(data);
        }
    }

    private void fireRequestEventSucc(GetChatMsgEventEntity data) {
        for (MsgDetailObserver observer : this.getObservers()) {
            observer.onEventSucc(data);
        }
    }

}
