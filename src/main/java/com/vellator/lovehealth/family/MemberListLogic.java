/*
 * Runs two network calls, member list and unlink, through one shared instance and reports each
 * result to every registered MemberListObserver. Each method starts a BackForeTask whose onBack
 * calls ProtocolImpl and whose onFore classifies the result. A null result is reported as failure
 * with code -1 and no message, a nonzero retcode as failure with the server's code and message,
 * and retcode 0 as success after the returned token is stored in the user cache.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * 成员列表
 *
 */
public class MemberListLogic extends BaseLogic<MemberListObserver> {

    public static MemberListLogic getInstance() {
        return Singlton.getInstance(MemberListLogic.class);
    }

    /**
     * 获取会员列表
     */
    public void getMenber() {
        new BackForeTask(true) {

            MemberListEntity result = null;

            @Override
            public void onFore() {
                // The token is refreshed before observers are notified, so success handlers
                // already see the new token.
                if (result != null && result.getRetcode() == 0) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                if (result == null) {
                    memberListFailed(-1, null);
                } else if (result.getRetcode() != 0) {
                    memberListFailed(result.getRetcode(), result.getMessage());
                } else {
                    memberListSuccess(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getgetMemberListEntity();
            }
        };
    }

    /**
     * 取消关注
     */
    public void getUnAttention(String mPersonid) {
        // The argument is passed straight to ProtocolImpl.getUnAttention; FamiliesInfoMindActivity
        // passes the relation id here.
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onFore() {
                if (result != null && result.getRetcode() == 0) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                if (result == null) {
                    unAttentionFailed(-1, null);
                } else if (result.getRetcode() != 0) {
                    unAttentionFailed(result.getRetcode(), result.getMessage());
                } else {
                    unAttentionSuccess(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUnAttention(mPersonid);
            }
        };
    }

    private void memberListFailed(int errorCode, String errorMsg) {
        // Each dispatch method loops over the current observers, so an activity receives results
        // only while it is registered.
        for (MemberListObserver ob : getObservers()) {
            ob.onMemberListFailed(errorCode, errorMsg);
        }
    }

    private void memberListSuccess(MemberListEntity entity) {
        for (MemberListObserver ob : getObservers()) {
            ob.onMemberListSuccess(entity);
        }
    }

    private void unAttentionFailed(int errorCode, String errorMsg) {
        for (MemberListObserver ob : getObservers()) {
            ob.onunAttentionFailed(errorCode, errorMsg);
        }
    }

    private void unAttentionSuccess(BaseEntity entity) {
        for (MemberListObserver ob : getObservers()) {
            ob.onunAttentionSuccess(entity);
        }
    }

}
