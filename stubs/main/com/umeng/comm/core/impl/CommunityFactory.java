// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.ResFinder;

/**
 * The UMeng community service is not rebuilt: every server call answers with an error
 * (SERVICE_UNAVAILABLE), so no login, profile update or post succeeds. Logout only clears the
 * local user.
 */
public class CommunityFactory {
    /** Error code of every answer of the stand-in (no community server). */
    public static final int SERVICE_UNAVAILABLE = -1;

    private static CommunitySDK sdk;

    public static synchronized CommunitySDK getCommSDK(Context context) {
        ResFinder.initContext(context);
        if (sdk == null) {
            sdk = new CommunitySDK() {
                @Override
                public void loginToUmengServer(Context ctx, CommUser user, LoginListener listener) {
                    listener.onStart();
                    listener.onComplete(SERVICE_UNAVAILABLE, null);
                }

                @Override
                public void logout(Context ctx, LoginListener listener) {
                    CommConfig.getConfig().loginedUser = new CommUser();
                    listener.onStart();
                    listener.onComplete(200, null);
                }

                @Override
                public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
                    listener.onStart();
                    Response response = new Response();
                    response.errCode = SERVICE_UNAVAILABLE;
                    listener.onComplete(response);
                }

                @Override
                public void updateUserProtrait(android.graphics.Bitmap portrait,
                                               Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
                    PortraitUploadResponse response = new PortraitUploadResponse();
                    response.errCode = SERVICE_UNAVAILABLE;
                    listener.onComplete(response);
                }

                @Override
                public void postFeed(FeedItem feedItem, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
                    FeedItemResponse response = new FeedItemResponse();
                    response.errCode = SERVICE_UNAVAILABLE;
                    listener.onComplete(response);
                }
            };
        }
        return sdk;
    }
}
