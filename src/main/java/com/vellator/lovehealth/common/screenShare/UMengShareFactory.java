/*
 * Opens the UMeng share board for a share request and forwards the user's platform choice.
 * createShowPage picks one of two layouts. Story shares list only WeChat and WeChat Moments with
 * rounded-square icons, while other shares list Sina, QQ, WeChat, Moments, WeChat Favorites and
 * QZone with circular icons. In both, getType maps a platform click to a ShareVellaTor.MediaType,
 * which is passed to the callback's onStart.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;
import android.graphics.Color;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UMengShareFactory implements IShareFactory {


    @Override
    public void createShowPage(Activity activity, boolean isStory, final IShareCallBackInterface callBackInterface) {
        // The two branches differ only in the platform list, the icon shape and the status bar
        // height that the story branch sets.
        if (isStory) {
            /**
             * 监听是否跟分享平台发生了交互
             */
            ShareAction shareAction = new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).
                            setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // A null callback is allowed; the click is then ignored.
                                    if (null != callBackInterface) {
                                        /**
                                         * 跳转到分享平台
                                         */
                                        callBackInterface.onStart(getType(share_media));
                                    }
                                }
                            });
            /**
             * 其他的分享页面样式可参考ShareBoardConfig
             */
            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
            // Both layouts share these settings: board at the bottom, white background, no page
            // indicator, no cancel button, and a fixed title.
            shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE);
            shareBoardConfig.setShareboardBackgroundColor(Color.WHITE);
            // Set only for story shares; the other layout leaves the status bar height at the
            // config's default.
            shareBoardConfig.setStatusBarHeight(0);
            shareBoardConfig.setIndicatorVisibility(false);
            shareBoardConfig.setCancelButtonVisibility(false);
            shareBoardConfig.setTitleText("分享至");
            shareAction.open(shareBoardConfig);

        } else {
            /**
             * 监听是否跟分享平台发生了交互
             */
            ShareAction shareAction = new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QZONE).
                            setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    if (null != callBackInterface) {
                                        /**
                                         * 跳转到分享平台
                                         */
                                        callBackInterface.onStart(getType(share_media));
                                    }
                                }
                            });
            /**
             * 其他的分享页面样式可参考ShareBoardConfig
             */
            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
            shareBoardConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            // Circular icons here, versus rounded squares in the story layout.
            shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareBoardConfig.setShareboardBackgroundColor(Color.WHITE);
            shareBoardConfig.setIndicatorVisibility(false);
            shareBoardConfig.setCancelButtonVisibility(false);
            shareBoardConfig.setTitleText("分享至");
            shareAction.open(shareBoardConfig);

        }

    }

    /**
     * Maps UMeng platforms to ShareVellaTor.MediaType. WEIXIN_FAVORITE has no entry of its own, so a
     * Favorites click reaches onStart as WECHAT.
     */
    private ShareVellaTor.MediaType getType(SHARE_MEDIA share_media) {
        // For example, a QZONE click reaches onStart as QQZONE and a WEIXIN_CIRCLE click as
        // WECHAT_MOMENTS.
        if (share_media == SHARE_MEDIA.QQ) {
            return ShareVellaTor.MediaType.QQ;
        } else if (share_media == SHARE_MEDIA.QZONE) {
            return ShareVellaTor.MediaType.QQZONE;
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            return ShareVellaTor.MediaType.WECHAT;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return ShareVellaTor.MediaType.WECHAT_MOMENTS;
        } else if (share_media == SHARE_MEDIA.SINA) {
            return ShareVellaTor.MediaType.SINA;
        } else {
            // Of the platforms either layout displays, only WEIXIN_FAVORITE reaches this default.
            return ShareVellaTor.MediaType.WECHAT;
        }

    }
}
