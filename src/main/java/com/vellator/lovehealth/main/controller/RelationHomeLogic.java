/*
 * Loads the health home page data for a person and relation on a BackForeTask and reports it to
 * every RelationHomeObserver. onBack stores the protocol reply and onFore classifies it. The two
 * fire helpers loop over getObservers() and pass either the entity or a code and message.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.RelationHomeObserver;

/**
 * 有关我的健康首页的请求
 *
 */
public class RelationHomeLogic extends BaseLogic<RelationHomeObserver> {
    public static RelationHomeLogic getInstance() {
        return Singlton.getInstance(RelationHomeLogic.class);
    }

    public void getRelationHome(final String personid, final String relationId) {
        new BackForeTask(true) {
            private RelationHomeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getRelationHomeData(personid, relationId);
            }

            @Override
            public void onFore() {
                // No reply at all maps to code -1 with the localized network timeout text.
                if (result == null) {
                    fireGetHomePageFailure(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetHomePageFailure(result.getRetcode(), result.getMessage());
                    } else {
                        // The token from the reply is cached only while a user is logged in.
                        if (HealthApplication.mUserCache.isLogined()) {
                            HealthApplication.mUserCache.setToken(result.getToken());
                        }
                        // A reply with retcode 0 but no data is still a failure, reported as code
                        // -2 with an empty message; for example retcode 0 and null data gives
                        // getRelationFailure(-2, "") rather than a success.
                        if (result.getData() != null) {
                            fireGetHomePageSuccess(result);
                        } else {
                            fireGetHomePageFailure(-2, "");
                        }
                    }
                }
            }
        };
    }

    private void fireGetHomePageFailure(int retcode, String message) {
        for (RelationHomeObserver observer : getObservers()) {
            observer.getRelationFailure(retcode, message);
        }
    }

    private void fireGetHomePageSuccess(RelationHomeEntity item) {
        for (RelationHomeObserver observer : getObservers()) {
            observer.getRelationSuccess(item);
        }
    }
}
