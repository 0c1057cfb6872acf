/*
 * Sends one share through UMeng once the user picks a platform on the board. onStart needs the
 * activity and the share set beforehand, and it builds a ShareAction from the platform-specific
 * title and text. It then adds either the link with its thumbnail or the picture, and starts the
 * share. The listener logs results and shows a toast on the same activity.
 */
package com.vellator.lovehealth.common.screenShare;

import android.text.TextUtils;
import android.widget.Toast;

import com.sydevex.baseframework.util.CLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares through UMeng: a URL share sends title, text, link and thumbnail; any other share sends
 * the picture with its text. The outcome is shown as a toast.
 */
public class UMengShareLogic extends AbstractShareLogic {

    private static final String TAG = "UMengShareLogic";

    public UMengShareLogic(IShareParameter shareParameter) {
        super(shareParameter);
    }

    @Override
    public void onStart(ShareVellaTor.MediaType type) {
        // If either setter was not called, the pick is ignored and nothing is shown.
        if (mActivity == null || mShareVellator == null) {
            return;
        }
        ShareAction action = new ShareAction(mActivity)
                .setPlatform(getMedia(type))
                .withTitle(mShareParameter.getShareTitle(type))
                .withText(mShareParameter.getShareDesc(type))
                .setCallback(mShareListener);
        String url = mShareParameter.getShareUrl();
        // Both checks must pass. A share with a url whose parameter url comes back empty falls
        // through to the picture branch.
        if (mShareVellator.getmShareType() == ShareVellaTor.ShareType.URL && !TextUtils.isEmpty(url)) {
            Object thumb = mShareParameter.getThumbPicture();
            action.withTargetUrl(url);
            // Only a UMImage is attached. A thumbnail of any other type is dropped, and the link
            // goes without an image.
            if (thumb instanceof UMImage) {
                action.withMedia((UMImage) thumb);
            }
        } else {
            Object picture = mShareParameter.getSharePicture();
            if (picture instanceof UMImage) {
                action.withMedia((UMImage) picture);
            }
        }
        action.share();
    }

    private SHARE_MEDIA getMedia(ShareVellaTor.MediaType type) {
        switch (type) {
            case QQ:
                return SHARE_MEDIA.QQ;
            case QQZONE:
                return SHARE_MEDIA.QZONE;
            case SINA:
                return SHARE_MEDIA.SINA;
            case WECHAT_MOMENTS:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case WECHAT:
            // WECHAT and anything not listed above both go to WEIXIN.
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * The toasts read "share succeeded", "share failed" and "share cancelled". Only success and
     * failure are logged.
     */
    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CLog.e(TAG, "share success " + platform);
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CLog.e(TAG, "share failed " + platform);
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
