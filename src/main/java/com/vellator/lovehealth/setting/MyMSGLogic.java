package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.MsgEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

/**
 * 我的消息页面 逻辑部分实现
 *
 */
public class MyMSGLogic extends BaseLogic<MyMSGObserver> {

    /**
     * One shared instance; results go to every registered observer.
     */
    public static MyMSGLogic getInstance() {
        return Singlton.getInstance(MyMSGLogic.class);
    }

    /**
     * Each call starts a new task; the cmd is passed to the request unchanged.
     */
    public void getMyMSG(final String cmd) {

        new BackForeTask(true) {

            // Written in onBack and read in onFore.
            MsgEntity result = null;

            @Override
            public void onFore() {
                // No result is reported as code -1 with the generic network error text.
                if (result == null) {
                    fireGetMyMSGFail(
                            -1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    // A non-zero server retcode and its message are forwarded as they are.
                    fireGetMyMSGFail(result.getRetcode(), result.getMessage());
                } else {
                    fireGetMyMSGSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyMSG(cmd);
            }
        };
    }

    private void fireGetMyMSGSucc(MsgEntity result) {
        List<MyMSGObserver> tmpList = getObservers();
        for (MyMSGObserver o : tmpList) {
            o.onGetMyMSGSucc(result);
        }
    }

    private void fireGetMyMSGFail(int errorCode, String msg) {
        List<MyMSGObserver> tmpList = getObservers();
        for (MyMSGObserver o : tmpList) {
            o.onGetMyMSGFail(errorCode, msg);
        }
    }
}
