/*
 * Reads and updates the signed-in user's profile through ProtocolImpl, reporting each result to
 * UserInfoObserver instances. getUpdateMe and getUserInfo each run a BackForeTask with its own
 * result field and their own pair of broadcast methods. The two requests therefore share no state,
 * and observers can tell them apart by callback. Only a successful getUserInfo changes shared
 * state, by storing the returned token in HealthApplication.mUserCache.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;

public class UserInfoLogic extends BaseLogic<UserInfoObserver>{
    public static UserInfoLogic getInstance() {
        return Singlton.getInstance(UserInfoLogic.class);
    }
    /**
     * Thirteen profile values are captured by the task and forwarded to ProtocolImpl.getgetUerInfo
     * in this same order; cardtype is a boxed Integer, so unlike the int fields it can be null.
     */
    public void getUpdateMe(final String nick,final String name, final int sex, final String birth, final int height
            ,final Integer cardtype, final String cardid, final String mobile, final String email, final String personId
            ,final String[] image, final String relationName, final int saveFlag) {
        new BackForeTask(true) {

            UpdateMeEntity result = null;

            @Override
            public void onFore() {
                if ( result == null) {
                    fireGetUpdateMeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetUpdateMeFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetUpdateMeSucc(result);

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getgetUerInfo(  nick,  name,   sex,  birth  ,  height
                        , cardtype,  cardid,  mobile,  email,  personId
                        , image, relationName, saveFlag );
            }
        };
    }

    private void fireGetUpdateMeSucc( UpdateMeEntity result){
        for(UserInfoObserver observer : getObservers()){
            observer.onGetUpdateMeSucc( result);
        }
    }
    private void fireGetUpdateMeFail( final int retCode, final String msg){
        for(UserInfoObserver observer : getObservers()){
            observer.onGetUpdateMeFail( retCode, msg);
        }
    }
    /**
     * Fetches the current profile; on retcode 0, observers receive the UserInfoEntity and the
     * token from it is then saved.
     */
    public void getUserInfo() {
        new BackForeTask(true) {

            UserInfoEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUserInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetUserInfoFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetUserInfoSucc(result);
                        // The token is stored only after every observer has been called, so code
                        // inside onGetUserInfoSucc that reads mUserCache runs before this update;
                        // failures leave the stored token unchanged.
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserInfoEntity();
            }
        };
    }

    private void fireGetUserInfoSucc(UserInfoEntity result) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUserInfoSucc(result);
        }
    }

    /**
     * Gets -1 with the localized network-error text when no response arrived, otherwise the
     * server's nonzero retcode and message.
     */
    private void fireGetUserInfoFail(final int retCode, final String msg) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUserInfoFail(retCode, msg);
        }
    }
}
