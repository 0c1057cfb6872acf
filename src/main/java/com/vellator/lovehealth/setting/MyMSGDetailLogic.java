package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.MsgDetailEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

/**
 * 我的消息详情页面 逻辑部分实现
 *
 */
public class MyMSGDetailLogic extends BaseLogic<MyMSGDetailObserver> {

    /**
     * One shared instance, so every registered observer receives every result, whichever screen
     * asked.
     */
    public static MyMSGDetailLogic getInstance() {
        return Singlton.getInstance(MyMSGDetailLogic.class);
    }

    /**
     * Each call starts a new task; repeated calls are not merged and each one fires its own
     * callback.
     */
    public void getMyMSGDetail(final int id) {

        new BackForeTask(true) {

            // Written in onBack and read in onFore.
            MsgDetailEntity result = null;

            @Override
            public void onFore() {
                // No result from the request is reported as code -1 with the generic network error
                // text.
                if (result == null) {
                    fireGetMyMSGDetailFail(
                            -1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    // A non-zero retcode is passed through with the server message, e.g. 200 for
                    // login required.
                    fireGetMyMSGDetailFail(result.getRetcode(), result.getMessage());
                } else {
                    fireGetMyMSGDetailSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMsgDetailEntity(id);
            }
        };
    }

    private void fireGetMyMSGDetailSucc(MsgDetailEntity result) {
        List<MyMSGDetailObserver> tmpList = getObservers();
        for (MyMSGDetailObserver o : tmpList) {
            o.onGetMyMSGDetailSucc(result);
        }
    }

    private void fireGetMyMSGDetailFail(int errorCode, String msg) {
        List<MyMSGDetailObserver> tmpList = getObservers();
        for (MyMSGDetailObserver o : tmpList) {
            o.onGetMyMSGDetailFail(errorCode, msg);
        }
    }
}
