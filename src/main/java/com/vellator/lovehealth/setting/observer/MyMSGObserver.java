package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MsgEntity;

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
