/*
 * Supplies the community SDK with a local login step: it builds the user from the cached profile
 * and reports code 200 at once, mapping sex code 2 to FEMALE and any other code to MALE.
 */
package com.vellator.lovehealth.umeng;

import android.content.Context;

import com.sydevex.baseframework.HealthApplication;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;

public class VellatorLoginImpl implements Loginable {

    @Override
    public void login(Context context, LoginListener loginListener) {
        CommUser user = new CommUser(HealthApplication.mUserCache.getPersonId());
        user.source = Source.SELF_ACCOUNT; // 用户来源，表明该用户是通过自有账号登录的
        user.name = HealthApplication.mUserCache.getNickName();
        user.iconUrl = HealthApplication.mUserCache.getHead();

		if (HealthApplication.mUserCache.getSex() == 2) {
			user.gender = CommUser.Gender.FEMALE;
		} else {
			user.gender = CommUser.Gender.MALE;
		}


        // Reported synchronously, before login returns.
        loginListener.onComplete(200,user);
    }

    @Override
    public void logout(Context context, LoginListener loginListener) {
        // Logout reports code 200 with no user.
        loginListener.onComplete(200,null);
    }

    /**
     * Always answers false, whatever the cache holds.
     */
    public boolean isLogined(Context context) {
        return false;
    }
}
