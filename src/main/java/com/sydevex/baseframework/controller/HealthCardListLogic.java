/*
 * Loads one page of health cards, filtered by state, through ProtocolImpl in a BackForeTask and
 * notifies every registered HealthCardListObserver. onBack stores the response and onFore sorts it
 * into one of three cases. A null response gives code -1 with the timeout message. A nonzero
 * retcode passes along the server's code and message. Retcode 0 delivers the whole entity.
 */
package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.HealthCardListObserver;

/**
 * 功能：健康卡列表控制层
 */
public class HealthCardListLogic extends BaseLogic<HealthCardListObserver> {

    public static HealthCardListLogic getInstance() {
        return Singlton.getInstance(HealthCardListLogic.class);
    }

    /**
     * pageNum and state are forwarded as they are. No paging position is kept here, so the caller
     * tracks which page to ask for next.
     */
    public void getHealthCardList(final int pageNum, final int state) {
        new BackForeTask(true) {
            HealthCardListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthCardList(pageNum, state);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHealthCardListFail(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {//操控失败
                    onGetHealthCardListFail(result.getRetcode(), result.getMessage());
                } else {// 操控成功，获取数据
                    onGetHealthCardListSucc(result);
                }
            }
        };
    }

    private void onGetHealthCardListFail(int retCode, String message) {
        for(HealthCardListObserver ob : getObservers()) {
            ob.onGetHealthCardListFail(retCode, message);
        }
    }

    /**
     * Unlike the e-card and parameter success paths, this one writes no token to the user cache.
     */
    private void onGetHealthCardListSucc(HealthCardListEntity result) {
        for(HealthCardListObserver ob : getObservers()) {
            ob.onGetHealthCardListSucc(result);
        }
    }
}
