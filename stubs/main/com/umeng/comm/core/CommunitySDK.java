// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

public interface CommunitySDK {

    void loginToUmengServer(Context context, CommUser user, LoginListener listener);

    void logout(Context context, LoginListener listener);

    void updateUserProfile(CommUser user, Listeners.CommListener listener);

    void updateUserProtrait(Bitmap portrait, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);

    void postFeed(FeedItem feedItem, Listeners.SimpleFetchListener<FeedItemResponse> listener);
}
