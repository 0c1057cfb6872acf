package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.entity.MsgEntity;

/**
 * 我的消息页面 数据观察者
 *
 */
public interface MyMSGObserver {

    /**
     * 获取我的消息表success
     */
    public void onGetMyMSGSucc(MsgEntity result);

    /**
     * 获取我的消息表fail
     */
    public void onGetMyMSGFail(int errorCode, String msg);

}
