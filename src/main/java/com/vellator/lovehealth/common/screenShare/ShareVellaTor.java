/*
 * Holds everything one share needs and carries it to ShareSDKProvider, where the parameter and
 * logic classes read it back through the getters. The kind of share is not stored but derived from
 * the url on each call. mShareImgType says which of the four image fields (url, drawable, file,
 * bitmap) holds the picture. The other three image fields are simply left at their defaults. Only
 * the Builder can create an instance, since the constructor is private. Once built, the share is
 * opened with show().
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * One share: where it comes from (business type), what it carries (title, description, url and one
 * image source) and on which screen the board opens. Built with Builder; show() opens the board.
 * A share with a url is a URL share, one without is an IMAGE share.
 */
public class ShareVellaTor {

    /** The platform chosen on the share board. */
    public enum MediaType {
        /**
         * UMengShareLogic maps each value to a UMeng platform and treats anything unmatched as
         * WeChat.
         */
        WECHAT, WECHAT_MOMENTS, QQ, QQZONE, SINA
    }

    /** What is shared: the app itself, a link, or a picture. */
    public enum ShareType {
        APP, URL, IMAGE
    }

    /** Where the picture comes from. */
    public enum ShareImgType {
        TYPE_FILE, TYPE_URL, TYPE_DRAWABLE, TYPE_BITMAP
    }

    /** The screen or content being shared; it picks the texts of the share. */
    public enum BusinType {
        SHARE_HEALTH_CONSULT,
        SHARE_BLOOD_PRESSURE,
        SHARE_SPORT,
        SHARE_SPORT_TREND,
        SHARE_BLOOD_PRESSURE_TREND,
        SHARE_BLOOD_SUGAR_TREND,
        SHARE_WEIGHT_TREND,
        SHARE_URICACID_TREND,
        SHARE_BLOOD_FAT_TREND,
        SHARE_BODY_TEMPERATURE_TREND,
        SHARE_BLOOD_OXYGEN_TREND,
        SHARE_HEART_JUMP_TREND,
        SHARE_YAO_TUN_TREND,
        SHARE_BODY_TREND_WEIGHT,
        SHARE_BODY_TREND_BMI,
        SHARE_BODY_TREND_FAT,
        SHARE_BODY_TREND_MUSCLE,
        SHARE_BODY_TREND_FAT_INSIDE,
        SHARE_BODY_TREND_BASE_DAIXIE,
        SHARE_BODY_TREND_BODY_AGE,
        SHARE_BODY_TREND_BODY_WATER,
        SHARE_BODY_TREND_BODY_BONE,
        SHARE_BODY_TREND_BODY,
        SHARE_BLOOD_PRESSURE_RESULT,
        SHARE_BLOOD_SUGAR_RESULT,
        SHARE_WEIGHT_RESULT,
        SHARE_URICACID_RESULT,
        SHARE_SPORT_RESULT,
        SHARE_YAOTUN_RESULT,
        SHARE_SLEEP,
        SHARE_HEART_JUMP,
        SHARE_ACTIVITY,
        SHARE_NEWS,
        SHARE_STORE,
        SHARE_HEALTH_LIVE,
        SHARE_HEALTH_TEST,
        SHARE_BLOOD_SUGAR_DEVICE
    }

    private Context mContext;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private String mImgOfUrl;
    private int mImgOfDrawable;
    private File mImgOfFile;
    private Bitmap mImgOfBitmap;
    /**
     * Stays TYPE_URL unless setShareImgType changes it, even when only a file, drawable or bitmap
     * was set.
     */
    private ShareImgType mShareImgType = ShareImgType.TYPE_URL;
    private BusinType mBusinType;
    private int mType;
    private String mServiceId;
    private boolean mStoryShare;

    private ShareVellaTor() {
    }

    public Context getmContext() {
        return mContext;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDesc() {
        return mDesc;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmImgOfUrl() {
        return mImgOfUrl;
    }

    public int getmImgOfDrawable() {
        return mImgOfDrawable;
    }

    public File getmImgOfFile() {
        return mImgOfFile;
    }

    public Bitmap getmImgOfBitmap() {
        return mImgOfBitmap;
    }

    public ShareImgType getmShareImgType() {
        return mShareImgType;
    }

    public ShareType getmShareType() {
        return TextUtils.isEmpty(mUrl) ? ShareType.IMAGE : ShareType.URL;
    }

    public BusinType getBusinType() {
        return mBusinType;
    }

    public int getmType() {
        return mType;
    }

    public String getmServiceId() {
        return mServiceId;
    }

    public boolean isStoryShare() {
        return mStoryShare;
    }

    /**
     * Opens the share board on the context, which must be an Activity.
     */
    public void show() {
        // The cast throws ClassCastException when the context is not an Activity. The share passes
        // itself, so the board reads this same object.
        ShareSDKProvider.getInstance().show((Activity) mContext, this);
    }

    public static class Builder {
        /**
         * The Builder holds one instance and writes straight into it. build() returns that
         * instance and not a copy, so a setter called after build() still changes the built share,
         * and two build() calls return the same object.
         */
        private final ShareVellaTor mShare = new ShareVellaTor();

        public Builder setContext(Context context) {
            mShare.mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            mShare.mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mShare.mDesc = desc;
            return this;
        }

        public Builder setUrl(String url) {
            mShare.mUrl = url;
            return this;
        }

        public Builder setImgOfUrl(String imgUrl) {
            mShare.mImgOfUrl = imgUrl;
            return this;
        }

        public Builder setImgOfDrawable(int drawable) {
            mShare.mImgOfDrawable = drawable;
            return this;
        }

        public Builder setImgOfFile(File file) {
            mShare.mImgOfFile = file;
            return this;
        }

        public Builder setImgOfBitmap(Bitmap bitmap) {
            mShare.mImgOfBitmap = bitmap;
            return this;
        }

        public Builder setShareImgType(ShareImgType type) {
            mShare.mShareImgType = type;
            return this;
        }

        public Builder setBusinType(BusinType type) {
            mShare.mBusinType = type;
            return this;
        }

        /**
         * The value is stored as given and only read back through getmType; this class does not
         * check it.
         */
        public Builder setmType(int type) {
            mShare.mType = type;
            return this;
        }

        public Builder setmServiceId(String serviceId) {
            mShare.mServiceId = serviceId;
            return this;
        }

        public ShareVellaTor build() {
            return mShare;
        }
    }
}
