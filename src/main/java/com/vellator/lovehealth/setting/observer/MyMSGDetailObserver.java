package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MsgDetailEntity;

/**
 * 我的消息详情页面 数据观察者
 *
 */
public interface MyMSGDetailObserver {

    /**
     * 获取我的消息详情success
     */
    public void onGetMyMSGDetailSucc(MsgDetailEntity result);

    /**
     * 获取我的消息详情fail
     */
    public void onGetMyMSGDetailFail(int errorCode, String msg);

}
