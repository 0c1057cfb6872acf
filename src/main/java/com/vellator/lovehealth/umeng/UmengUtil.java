/*
 * Bridges the app's cached user profile to the community SDK: it logs the cached user in, pushes
 * name, icon and gender, and uploads the head image as the portrait. Each push builds a CommUser
 * from HealthApplication.mUserCache, mapping sex code 2 to FEMALE and every other code to MALE,
 * and only logs the results. The two static checks decide whether a feed item or typed text has
 * enough content.
 */
package com.vellator.lovehealth.umeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.HealthApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

public class UmengUtil {
	/**
	 * 将当前用户账号登录到友盟社区
	 */
	public static void login(CommunitySDK mCommSDK,Context context){
        //登录社区方法, mCommSDK是CommunitySDK实例
        CommUser user = new CommUser();
        //设置ID，该值必须保证开发者系统中唯一
        user.id = HealthApplication.mUserCache.getPersonId();
        user.source = Source.SELF_ACCOUNT; // 用户来源，表明该用户是通过自有账号登录的

		// Name and icon URL are read from the cache, so the login reflects the profile cached at
		// call time.
		user.name = HealthApplication.mUserCache.getNickName();
		user.iconUrl = HealthApplication.mUserCache.getHead();
		//将性别映射到社区对应的性别
		if (HealthApplication.mUserCache.getSex() == 2) {
			user.gender = CommUser.Gender.FEMALE;
		} else {
			user.gender = CommUser.Gender.MALE;
		}

		// The listener only logs, so the caller gets no result back.
		mCommSDK.loginToUmengServer(context, user, new LoginListener() {
			@Override
			public void onStart() {
				CLog.e("login","success");
			}

			@Override
			public void onComplete(int stCode, CommUser commUser) {
				if (stCode == 0) {
					//登录成功调用
					CLog.e("login", "fail");
				}
			}
		});
    }

	/**
	 * 同步个人信息到友盟社区
	 */
	public static void updateUserInfo() {

		// Unlike login, this method fetches its own SDK instance from the application context.
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(HealthApplication.getContext());
		//创建用户对象,用户信息可以从自己系统中获取
		CommUser user = new CommUser(HealthApplication.mUserCache.getPersonId());
		//指定该用户的来源为自有账号
		user.source = Source.SELF_ACCOUNT;
		user.name = HealthApplication.mUserCache.getNickName();
		user.iconUrl = HealthApplication.mUserCache.getHead();
		//将性别映射到社区对应的性别
		if (HealthApplication.mUserCache.getSex() == 2) {
			user.gender = CommUser.Gender.FEMALE;
		} else {
			user.gender = CommUser.Gender.MALE;
		}
		// The outcome of the profile update is only logged by error code.
		mCommSDK.updateUserProfile(user, new Listeners.CommListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(Response response) {
				CLog.e("syncHead",response.errCode+"--updateUserProfile---"+response.errCode);
			}
		});

	}

	public static void updateUserHead(){
		// Downloads the cached head URL as a bitmap first and uploads it as the portrait only in
		// onLoadingComplete; failure and cancel only log.
		final CommunitySDK mCommSDK =  CommunityFactory.getCommSDK(HealthApplication.getContext());
		ImageLoader.getInstance().loadImage(HealthApplication.mUserCache.getHead(),new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				CLog.e("syncHead","onLoadingStarted");
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				CLog.e("syncHead","onLoadingFailed");
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				CLog.e("syncHead","onLoadingComplete1");
				mCommSDK.updateUserProtrait(bitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
					@Override
					public void onComplete(PortraitUploadResponse response) {
						CLog.e("syncHead","onLoadingComplete2");
						CLog.e("syncHead",response.errCode+"-----"+response.errCode);
					}
				});

			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				CLog.e("syncHead","onLoadingCancelled");
			}
		});
	}

	public static boolean hasContent(FeedItem feedItem) {
		// True when the trimmed text is non-empty or at least one image URL is present.
		return feedItem.text.trim().length() > 0 || feedItem.imageUrls.size() > 0;
	}

	public static boolean isValidText(String fullString) { //判断是否有效

		//直接去除“ ”,后判断字符串的长度，不少于5 可发送,否则不能发送
		String tailString = fullString.replace(" ","");
		// Only spaces are removed before counting, so "a b c d" becomes "abcd", length 4, and is
		// rejected; tabs and newlines still count.
		StringBuilder sb = new StringBuilder(tailString);
		if (sb.length() >= 5)
			return true;
		else
			return false;
	}
}
