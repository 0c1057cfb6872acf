/*
 * Runs a paged dictionary search through ProtocolImpl and reports the outcome to every registered
 * DictSearchObserver. onDictSarch builds a BackForeTask: onBack stores the protocol result in a
 * field, and onFore turns that field into one fail or success broadcast. A null result becomes
 * error code -1 with the localized network-timeout text. A nonzero retcode is passed on with the
 * server message, and retcode 0 counts as success.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DictSearchObserver;

public class DictSearchLogic extends BaseLogic<DictSearchObserver> {

    public static DictSearchLogic getInstance() {
        return Singlton.getInstance(DictSearchLogic.class);
    }

    public void onDictSarch(final int pageSize,
                            final int pageNo,
                            final String keyword,
                            final int type) {
        new BackForeTask(true) {

            DictSearchEntity result = null;

            @Override
            public void onBack() {
                // The arguments are reordered for the protocol call, with type first and pageSize
                // last, so (20, 1, keyword, 2) goes out as (2, 1, keyword, 20).
                result = ProtocolImpl.getInstance().onDictSarch(type, pageNo, keyword, pageSize);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onSearchDictFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onSearchDictFail(result.getRetcode(), result.getMessage());
                } else {
                    onSearchDictSucc(result);
                }

            }
        };
    }

    private void onSearchDictFail(int errorCode, String message) {
        for (DictSearchObserver observer : getObservers()) {
            observer.onSearchDictFail(errorCode, message);
        }
    }

    private void onSearchDictSucc(DictSearchEntity result) {
        for (DictSearchObserver observer : getObservers()) {
            observer.onSearchDictSucc(result);
        }
    }

}
