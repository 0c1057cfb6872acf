/*
 * Builds the title, description, picture, thumbnail and link separator for a social share.
 * Per-share values come from a ShareVellaTor, and default texts come from a nested map parsed out
 * of the cached share JSON. getShareTitle and getShareDesc branch first on the share type and then
 * on the platform or business type, and most description branches end in getShareDetailContent,
 * which walks that map by share key, platform key and field name. The map is built in the
 * constructor, or on the first lookup if the cache was empty then, and is kept for the life of the
 * instance. The picture getters wrap the ShareVellaTor image source in UMImage objects for the
 * share library.
 */
package com.vellator.lovehealth.common.screenShare;

import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

/**
 * Supplies the title, description, images and URL for a share described by a ShareVellaTor. Texts
 * come either from the ShareVellaTor itself or from the share configuration cached in
 * HealthApplication.mAPPCache, with hard-coded fallbacks. setParameter must be called before every
 * getter except getShareDetailContent and getTag, because the others dereference mShareVellator
 * without a null check.
 */
public class VellatorShareParameter implements IShareParameter {

    /**
     * Log tag passed to CLog.e when getThumbPicture meets an image source it does not accept for
     * an APP share.
     */
    protected static final String TAG = "VellatorShareParameter";
    /**
     * The share currently being described. Every getter reads it afresh, so calling setParameter
     * again changes all later results without any other reset.
     */
    private ShareVellaTor mShareVellator;

    /**
     * Parsed share configuration, keyed by share type (for example "BP" or "APP"), then platform
     * ("WXSession" or "WXTimeline"), then field name, where getData only stores "summary" and
     * "title". It stays null when no share data was cached. Once set it is never rebuilt, so later
     * changes to the cache are not seen by this instance.
     */
    private HashMap<String, HashMap> mMap = null;

    /**
     * Parses the cached share JSON up front when it is present. TextUtils.isEmpty treats null and
     * "" alike, so either leaves mMap null and getShareDetailContent tries again on first use.
     */
    public VellatorShareParameter() {
        if (!TextUtils.isEmpty(HealthApplication.mAPPCache.getShareData())) {
            mMap = getData(HealthApplication.mAPPCache.getShareData());
        }
    }

    /**
     * Looks up one text by three keys. For example, ("BP", "WXTimeline", "summary") reads
     * mMap.get("BP").get("WXTimeline").get("summary"). A missing share or platform key makes the
     * next dereference throw, and the catch turns that into a printed stack trace and a "" result.
     * A missing field name, or a field stored as null, returns null instead, so callers test the
     * result with TextUtils.isEmpty rather than comparing to "".
     */
    @Override
    public String getShareDetailContent(String shareType, String platType, String tag) {


        if (mMap != null) {
            try {
                // The inner maps are raw, so this String cast is not checked at compile time.
                // getData only ever stores String values, so the cast succeeds for maps it built.
                return (String) ((HashMap) mMap.get(shareType).get(platType)).get(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The cache may have been filled since construction, so it is parsed now and the
            // result is kept in mMap for later calls. If the cache is still empty, mMap stays
            // null, the lookup below throws NullPointerException inside the try, and the method
            // returns "".
            if (!TextUtils.isEmpty(HealthApplication.mAPPCache.getShareData())) {
                mMap = getData(HealthApplication.mAPPCache.getShareData());
            }
            try {
                return (String) ((HashMap) mMap.get(shareType).get(platType)).get(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only after a caught exception, so a missing share or platform entry reads as an
        // empty text rather than failing the whole share.
        return "";
    }

    /**
     * Must be called before the title, description, picture and URL getters, and replaces any
     * earlier ShareVellaTor.
     */
    @Override
    public void setParameter(ShareVellaTor ShareVellator) {
        // There is no null check. Passing null puts the instance back in the state where the
        // title, description, picture and URL getters throw.
        this.mShareVellator = ShareVellator;
    }

    /**
     * Picks the title by share type first. APP shares branch on the target platform, and only
     * WECHAT and WECHAT_MOMENTS produce text, so any other media type returns "". Every other
     * share type, including URL and IMAGE, takes the default branch, which ignores the media type
     * and branches on the business type instead.
     */
    @Override
    public String getShareTitle(ShareVellaTor.MediaType type) {
        String title = "";
        // Switching on a null enum value throws NullPointerException, so the ShareVellaTor must
        // carry a share type.
        switch (mShareVellator.getmShareType()) {
            case APP:
                switch (type) {
                    case WECHAT:
                        // A non-empty ShareVellaTor title wins. Otherwise the configured APP title
                        // for WXSession is used, which can be "" or null when the configuration
                        // lacks it.
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : getShareDetailContent("APP", "WXSession", "title");
                        break;
                    case WECHAT_MOMENTS:
                        // Wraps the same title as the WECHAT case, including its WXSession
                        // fallback, in fixed framing text. For a title of "X" the result is
                        // "开通【X】健康管理服务". If the fallback lookup returns null, string concatenation
                        // puts the text null between the brackets.
                        title = "开通【" + (!TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : getShareDetailContent("APP", "WXSession", "title")) + "】健康管理服务";
                        break;
                }
                break;
            default:
                // Read for every non-APP share before the business switch, even for business types
                // that end up with the fixed record title or with no title at all.
                String appInfo = AppUtil.getAppInfo(mShareVellator.getmContext(), "appShortName");
                switch (mShareVellator.getBusinType()) {
                    // Consultation shares get no title from this method, so the result stays the
                    // initial "".
                    case SHARE_HEALTH_CONSULT:
                        break;
                    case SHARE_BLOOD_PRESSURE:
                    case SHARE_SPORT:
                    case SHARE_SPORT_TREND:
                    case SHARE_BLOOD_PRESSURE_TREND:
                    case SHARE_BLOOD_SUGAR_TREND:
                    case SHARE_WEIGHT_TREND:
                    case SHARE_URICACID_TREND:
                    case SHARE_BLOOD_FAT_TREND:
                    case SHARE_BODY_TEMPERATURE_TREND:
                    case SHARE_BLOOD_OXYGEN_TREND:
                    case SHARE_HEART_JUMP_TREND:
                    case SHARE_YAO_TUN_TREND:
                    case SHARE_BODY_TREND_WEIGHT:
                    case SHARE_BODY_TREND_BMI:
                    case SHARE_BODY_TREND_FAT:
                    case SHARE_BODY_TREND_MUSCLE:
                    case SHARE_BODY_TREND_FAT_INSIDE:
                    case SHARE_BODY_TREND_BASE_DAIXIE:
                    case SHARE_BODY_TREND_BODY_AGE:
                    case SHARE_BODY_TREND_BODY_WATER:
                    case SHARE_BODY_TREND_BODY_BONE:
                    case SHARE_BODY_TREND_BODY:

                    case SHARE_BLOOD_PRESSURE_RESULT:
                    case SHARE_BLOOD_SUGAR_RESULT:
                    case SHARE_WEIGHT_RESULT:
                    case SHARE_URICACID_RESULT:
                    case SHARE_SPORT_RESULT:

                    case SHARE_YAOTUN_RESULT:
                    case SHARE_SLEEP:
                    case SHARE_HEART_JUMP:
                        // Record shares always get this fixed title, and any title set on the
                        // ShareVellaTor is ignored.
                        title = "我的健康记录";
                        break;
                    case SHARE_ACTIVITY:
                        // For content shares a non-empty title on the ShareVellaTor wins. Otherwise
                        // the short app name plus a category word is used, and ACTIVITY and NEWS
                        // use the same fallback.
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "活动");
                        break;
                    case SHARE_NEWS:
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "活动");
                        break;
                    // Same pattern with a different category suffix. For example, an empty
                    // ShareVellaTor title and a short name of "App" give "App商品".
                    case SHARE_STORE:
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "商品");
                        break;
                    case SHARE_HEALTH_LIVE:
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "健康直播");
                        break;
                    case SHARE_HEALTH_TEST:
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "健康评测");
                        break;
                    // Business types not listed in this switch keep the initial "", as
                    // SHARE_HEALTH_CONSULT does explicitly.
                    case SHARE_BLOOD_SUGAR_DEVICE:
                        title = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : (appInfo + "血糖仪设备");
                        break;
                }
                break;
        }

        return title;
    }

    /**
     * APP shares use per-platform app summaries, and URL and IMAGE shares go through
     * getDetailText, which branches on the business type. Any other share type falls past the
     * switch and returns "". A null share type throws, as in getShareTitle.
     */
    @Override
    public String getShareDesc(ShareVellaTor.MediaType type) {
        String desc = "";
        switch (mShareVellator.getmShareType()) {
            case APP:
                desc = getShareAppText(type);
                break;
            case URL:
            case IMAGE:
                desc = getDetailText(type);
                break;
        }
        return desc;
    }

    /**
     * Chooses the builder by image source type alone, whatever the share type. Every branch
     * returns the ShareVellaTor image with the bundled app icon as its thumbnail. A source type
     * outside the four cases returns null.
     */
    @Override
    public Object getSharePicture() {
        Object obj = null;
        switch (mShareVellator.getmShareImgType()) {
            case TYPE_FILE:
                obj = getImageFromFile();
                break;
            case TYPE_URL:
                obj = getImageFromUrl();
                break;
            case TYPE_DRAWABLE:
                obj = getImageDrawable();
                break;
            case TYPE_BITMAP:
                obj = getImageFromBitmap();
                break;
        }

        return obj;
    }

    /**
     * Unlike getSharePicture, the result here depends on the share type as well. For APP shares
     * only URL and drawable sources give an image, and that image has no separate thumbnail set.
     * File and bitmap sources are logged as a parameter error and give null. For URL shares every
     * source is used both as the image and as its own thumbnail. IMAGE and any other share type
     * return null.
     */
    @Override
    public Object getThumbPicture() {
        UMImage image = null;
        switch (mShareVellator.getmShareType()) {
            case APP:
                switch (mShareVellator.getmShareImgType()) {
                    case TYPE_FILE:
                        // A file source is not accepted for APP shares. The error is only logged,
                        // and image stays null, so callers must handle a null thumbnail.
                        CLog.e(TAG, "参数错误!");
                        break;
                    case TYPE_URL:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl());
                        break;
                    case TYPE_DRAWABLE:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
                        break;
                    case TYPE_BITMAP:
                        CLog.e(TAG, "参数错误!");
                        break;
                }
                break;
            case URL:
                switch (mShareVellator.getmShareImgType()) {
                    case TYPE_FILE:
                        // Two separate UMImage objects are built from the same file: one is the
                        // returned image and the other is set as its thumbnail. The three cases
                        // below follow the same pattern for their sources.
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile()));
                        break;
                    case TYPE_URL:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl()));
                        break;
                    case TYPE_DRAWABLE:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable()));
                        break;
                    case TYPE_BITMAP:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap()));
                        break;
                }
                break;
        }
        return image;
    }

    /**
     * Two rules apply below. Record and trend types take their text only from the cached
     * configuration and fall back to a fixed sentence, ignoring any description set on the
     * ShareVellaTor. SHARE_HEART_JUMP, SHARE_SLEEP, SHARE_ACTIVITY, SHARE_NEWS, SHARE_STORE,
     * SHARE_HEALTH_LIVE and SHARE_HEALTH_TEST prefer the ShareVellaTor description and fall back to
     * configuration, which may be "". Business types not listed yield "".
     */
    private String getDetailText(ShareVellaTor.MediaType type) {
        String desc = "";
        // Switching on a null business type throws NullPointerException, so URL and IMAGE shares
        // need one set on the ShareVellaTor.
        switch (mShareVellator.getBusinType()) {
            case SHARE_HEALTH_CONSULT:
                desc = getShareHealthConsult(type);
                break;
            case SHARE_BLOOD_PRESSURE:
                desc = getShareBloodPressure(type);
                break;
            case SHARE_SPORT:
                desc = getShareSport(type);
                break;
            case SHARE_SPORT_TREND:
                desc = getShareSportTrend(type);
                break;
            case SHARE_BLOOD_PRESSURE_TREND:
                desc = getShareBloodPressureTrend(type);
                break;
            case SHARE_BLOOD_SUGAR_TREND:
                desc = getShareBloodSugarTrend(type);
                break;
            case SHARE_WEIGHT_TREND:
                desc = getShareWeightTrend(type);
                break;
            case SHARE_URICACID_TREND:
                desc = getShareUricacidTrend(type);
                break;
            case SHARE_BLOOD_FAT_TREND:
                desc = getShareBloodFatTrend(type);
                break;
            case SHARE_BODY_TEMPERATURE_TREND:
                desc = getShareBodyTemperatureTrend(type);
                break;
            case SHARE_BLOOD_OXYGEN_TREND:
                desc = getShareBloodOxygenTrend(type);
                break;
            case SHARE_HEART_JUMP_TREND:
                desc = getShareHeartJumpTrend(type);
                break;
            case SHARE_YAO_TUN_TREND:
                desc = getShareYaoTunTrend(type);
                break;
            case SHARE_BODY_TREND_WEIGHT:
                desc = getShareBodyTrendWeight(type);
                break;
            case SHARE_BODY_TREND_BMI:
                desc = getShareBodyTrendBmi(type);
                break;
            case SHARE_BODY_TREND_FAT:
                desc = getShareBodyTrendFat(type);
                break;
            case SHARE_BODY_TREND_MUSCLE:
                desc = getShareBodyTrendMuscle(type);
                break;
            case SHARE_BODY_TREND_FAT_INSIDE:
                desc = getShareBodyTrendFatInside(type);
                break;
            case SHARE_BODY_TREND_BASE_DAIXIE:
                desc = getShareBodyTrendBaseDaixie(type);
                break;
            case SHARE_BODY_TREND_BODY_AGE:
                desc = getShareBodyTrendBodyAge(type);
                break;
            case SHARE_BODY_TREND_BODY_WATER:
                desc = getShareBodyTrendBodyWater(type);
                break;
            case SHARE_BODY_TREND_BODY_BONE:
                desc = getShareBodyTrendBodyBone(type);
                break;
            case SHARE_BODY_TREND_BODY:
                desc = getShareBodyTrendBody(type);
                break;
            case SHARE_BLOOD_PRESSURE_RESULT:
                desc = getShareBloodPressureResult(type);
                break;
            case SHARE_BLOOD_SUGAR_RESULT:
                desc = getShareBloodSugarResult(type);
                break;
            case SHARE_WEIGHT_RESULT:
                desc = getShareWeightResult(type);
                break;
            case SHARE_URICACID_RESULT:
                desc = getShareUricacidResult(type);
                break;
            case SHARE_SPORT_RESULT:
                desc = getShareSportResult(type);
                break;

            case SHARE_YAOTUN_RESULT:
                desc = getShareYaotunResult(type);
                break;
            case SHARE_SLEEP:
                desc = getShareSleepDeviceText(type);
                break;
            case SHARE_HEART_JUMP:
                desc = getShareHeartJumpText(type);
                break;
            case SHARE_ACTIVITY:
                desc = getShareActivityResult(type);
                break;
            case SHARE_NEWS:
                desc = getShareNewsResult(type);
                break;
            case SHARE_STORE:
                desc = getShareStoreResult(type);
                break;
            case SHARE_HEALTH_LIVE:
                desc = getShareLiveResult(type);
                break;
            case SHARE_HEALTH_TEST:
                desc = getShareTestResult(type);
                break;
            case SHARE_BLOOD_SUGAR_DEVICE:
                desc = getShareBloodSugarDeviceText(type);
                break;
        }
        return desc;
    }

    /**
     * A description set on the ShareVellaTor wins. Otherwise the app-level summary for the target
     * platform is used, which may be "" or null when the configuration lacks it.
     */
    private String getShareAppText(ShareVellaTor.MediaType type) {
        String title = "";
        // Media types other than WECHAT and WECHAT_MOMENTS fall past both cases and return "".
        switch (type) {
            case WECHAT:
                // The WECHAT fallback reads the WXSession summary and the moments fallback below
                // reads WXTimeline. getShareTitle uses the WXSession title for both platforms.
                title = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("APP", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                title = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("APP", "WXTimeline", "summary");
                break;
        }
        return title;
    }

    /**
     * A description set on the ShareVellaTor wins, then the "HR" entry. No fixed fallback exists, so
     * the result can be "" or null.
     */
    private String getShareHeartJumpText(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                // The "HR" entry is read only when the ShareVellaTor description is empty. Unlike
                // the record helpers further down, nothing replaces an empty configured text.
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("HR", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("HR", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * Same shape as getShareHeartJumpText but with the "SLEEP" entry: the ShareVellaTor
     * description first, then the platform summary, and no fixed fallback. The result can be "" or
     * null, and other media types give "".
     */
    private String getShareSleepDeviceText(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("SLEEP", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("SLEEP", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * Uses neither the ShareVellaTor nor the configuration. WECHAT and WECHAT_MOMENTS get the
     * fixed device text, and every other media type gets "", so the initial value is always
     * overwritten before return.
     */
    private String getShareBloodSugarDeviceText(ShareVellaTor.MediaType type) {
        String text = "血糖仪设备分享";
        switch (type) {
            case WECHAT:
            case WECHAT_MOMENTS:
                text = "血糖仪设备分享";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * ShareVellaTor description first, then the "ACTIVITY" summary for the platform, with no fixed
     * fallback. getShareTitle treats SHARE_ACTIVITY and SHARE_NEWS alike, but their descriptions
     * come from different entries.
     */
    private String getShareActivityResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("ACTIVITY", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("ACTIVITY", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * ShareVellaTor description first, then the "EVAL" summary for the platform. An empty
     * configuration gives "" and a stored null gives null.
     */
    private String getShareTestResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("EVAL", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("EVAL", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * ShareVellaTor description first, then the "LIVE" summary for the platform, with no fixed
     * fallback.
     */
    private String getShareLiveResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("LIVE", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("LIVE", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * ShareVellaTor description first, then the "GOODS" summary for the platform. The entry name
     * differs from the business type name, so both must be kept in step when either changes.
     */
    private String getShareStoreResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("GOODS", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("GOODS", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * ShareVellaTor description first, then the "NEWS" summary for the platform, with no fixed
     * fallback.
     */
    private String getShareNewsResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("NEWS", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("NEWS", "WXTimeline", "summary");
                break;
        }
        return text;
    }

    /**
     * This is the record pattern, and the ShareVellaTor description is never read. The "WHR"
     * summary is used when it is non-empty, otherwise the fixed sentence, so WECHAT and
     * WECHAT_MOMENTS never return "" or null. Other media types return "".
     */
    private String getShareYaotunResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                // getShareDetailContent is called again on the next line instead of reusing this
                // value. Both calls walk the same map, so the tested text and the returned text
                // are the same.
                if (!TextUtils.isEmpty(getShareDetailContent("WHR", "WXSession", "summary"))) {
                    text = getShareDetailContent("WHR", "WXSession", "summary");
                } else {
                    text = "我近期的腰臀比记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("WHR", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("WHR", "WXTimeline", "summary");
                } else {
                    text = "我近期的腰臀比记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "SP" entry, shared with getShareSport and getShareSportTrend. A sport share, a
     * sport trend and a sport result therefore show the same description for a given platform.
     */
    private String getShareSportResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXSession", "summary"))) {
                    text = getShareDetailContent("SP", "WXSession", "summary");
                } else {
                    text = "我近期的运动记录";
                }

                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("SP", "WXTimeline", "summary");
                } else {
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "AU" entry, shared with getShareUricacidTrend, and falls back to the same fixed
     * uric acid sentence.
     */
    private String getShareUricacidResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("AU", "WXSession", "summary"))) {
                    text = getShareDetailContent("AU", "WXSession", "summary");
                } else {
                    text = "我近期的尿酸记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("AU", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("AU", "WXTimeline", "summary");
                } else {
                    text = "我近期的尿酸记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "BMI" entry, the same key getShareWeightTrend uses. When that summary is empty,
     * the fixed weight sentence is used on both platforms.
     */
    private String getShareWeightResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BMI", "WXSession", "summary"))) {
                    text = getShareDetailContent("BMI", "WXSession", "summary");
                } else {
                    text = "我近期的体重记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BMI", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BMI", "WXTimeline", "summary");

                } else {
                    text = "我近期的体重记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "GLU" entry, shared with getShareBloodSugarTrend. An empty or missing summary
     * gives the fixed blood sugar sentence.
     */
    private String getShareBloodSugarResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("GLU", "WXSession", "summary"))) {
                    text = getShareDetailContent("GLU", "WXSession", "summary");
                } else {
                    text = "我近期的血糖记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("GLU", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("GLU", "WXTimeline", "summary");
                } else {
                    text = "我近期的血糖记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "BP" entry, shared with getShareBloodPressure and getShareBloodPressureTrend, so
     * all three blood pressure business types describe a share the same way.
     */
    private String getShareBloodPressureResult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXSession", "summary"))) {
                    text = getShareDetailContent("BP", "WXSession", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BP", "WXTimeline", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
        }
        return text;
    }

    /**
     * All ten SHARE_BODY_TREND_* helpers, from here down to getShareBodyTrendWeight, read the same
     * "BW" entry and fall back to the same fixed sentence. Every body trend type therefore yields
     * the same description for a given platform.
     */
    private String getShareBodyTrendBody(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody. Changing the "BW" key or its fallback means changing
     * every copy, or the body trend types will start to differ.
     */
    private String getShareBodyTrendBodyBone(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody: the "BW" summary when non-empty, otherwise the fixed
     * body composition sentence.
     */
    private String getShareBodyTrendBodyWater(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody, including the double lookup of the same key on each
     * platform.
     */
    private String getShareBodyTrendBodyAge(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody. Media types other than the two WeChat ones return "".
     */
    private String getShareBodyTrendBaseDaixie(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody: the "BW" summary when non-empty, otherwise the fixed
     * body composition sentence.
     */
    private String getShareBodyTrendFatInside(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody. The ShareVellaTor description is not consulted.
     */
    private String getShareBodyTrendMuscle(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody: the "BW" summary when non-empty, otherwise the fixed
     * body composition sentence.
     */
    private String getShareBodyTrendFat(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody. It reads "BW", not the "BMI" entry used by the weight
     * record helpers.
     */
    private String getShareBodyTrendBmi(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Identical to getShareBodyTrendBody, and also on "BW", so it does not share text with
     * getShareWeightTrend.
     */
    private String getShareBodyTrendWeight(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXSession", "summary"))) {
                    text = getShareDetailContent("BW", "WXSession", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BW", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BW", "WXTimeline", "summary");
                } else {
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    /**
     * Gives the same text as getShareYaotunResult, from the "WHR" entry with the same fixed
     * fallback.
     */
    private String getShareYaoTunTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("WHR", "WXSession", "summary"))) {
                    text = getShareDetailContent("WHR", "WXSession", "summary");
                } else {
                    text = "我近期的腰臀比记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("WHR", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("WHR", "WXTimeline", "summary");
                } else {
                    text = "我近期的腰臀比记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads "ECG", not the "HR" entry that getShareHeartJumpText uses. Unlike that helper, it
     * ignores the ShareVellaTor description and has a fixed fallback.
     */
    private String getShareHeartJumpTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("ECG", "WXSession", "summary"))) {
                    text = getShareDetailContent("ECG", "WXSession", "summary");
                } else {
                    text = "我近期的心电图记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("ECG", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("ECG", "WXTimeline", "summary");
                } else {
                    text = "我近期的心电图记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "SPO2" entry, and falls back to the fixed blood oxygen sentence when the summary
     * is empty or missing.
     */
    private String getShareBloodOxygenTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("SPO2", "WXSession", "summary"))) {
                    text = getShareDetailContent("SPO2", "WXSession", "summary");
                } else {
                    text = "我近期的血氧记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("SPO2", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("SPO2", "WXTimeline", "summary");
                } else {
                    text = "我近期的血氧记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "BT" entry, and falls back to the fixed body temperature sentence when the summary
     * is empty or missing.
     */
    private String getShareBodyTemperatureTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BT", "WXSession", "summary"))) {
                    text = getShareDetailContent("BT", "WXSession", "summary");
                } else {
                    text = "我近期的体温记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BT", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BT", "WXTimeline", "summary");
                } else {
                    text = "我近期的体温记录";
                }
                break;
        }
        return text;
    }

    /**
     * Reads the "BLOODFAT" entry, and falls back to the fixed blood fat sentence when the summary
     * is empty or missing.
     */
    private String getShareBloodFatTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BLOODFAT", "WXSession", "summary"))) {
                    text = getShareDetailContent("BLOODFAT", "WXSession", "summary");
                } else {
                    text = "我近期的血脂记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BLOODFAT", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BLOODFAT", "WXTimeline", "summary");
                } else {
                    text = "我近期的血脂记录";
                }
                break;
        }
        return text;
    }

    /**
     * Same key and fallback as getShareUricacidResult.
     */
    private String getShareUricacidTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("AU", "WXSession", "summary"))) {
                    text = getShareDetailContent("AU", "WXSession", "summary");
                } else {
                    text = "我近期的尿酸记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("AU", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("AU", "WXTimeline", "summary");
                } else {
                    text = "我近期的尿酸记录";
                }
                break;
        }
        return text;
    }

    /**
     * Same key and fallback as getShareWeightResult: "BMI", then the fixed weight sentence.
     */
    private String getShareWeightTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BMI", "WXSession", "summary"))) {
                    text = getShareDetailContent("BMI", "WXSession", "summary");
                } else {
                    text = "我近期的体重记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BMI", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BMI", "WXTimeline", "summary");

                } else {
                    text = "我近期的体重记录";
                }
                break;
        }
        return text;
    }

    /**
     * Same key and fallback as getShareBloodSugarResult.
     */
    private String getShareBloodSugarTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("GLU", "WXSession", "summary"))) {
                    text = getShareDetailContent("GLU", "WXSession", "summary");
                } else {
                    text = "我近期的血糖记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("GLU", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("GLU", "WXTimeline", "summary");
                } else {
                    text = "我近期的血糖记录";
                }
                break;
        }
        return text;
    }

    /**
     * Same key and fallback as getShareBloodPressure and getShareBloodPressureResult.
     */
    private String getShareBloodPressureTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXSession", "summary"))) {
                    text = getShareDetailContent("BP", "WXSession", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BP", "WXTimeline", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
        }
        return text;
    }

    /**
     * Same "SP" key and fallback as getShareSport and getShareSportResult.
     */
    private String getShareSportTrend(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXSession", "summary"))) {
                    text = getShareDetailContent("SP", "WXSession", "summary");
                } else {
                    text = "我近期的运动记录";
                }

                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("SP", "WXTimeline", "summary");
                } else {
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    /**
     * "SP" summary when non-empty, otherwise the fixed sport sentence. Other media types give "".
     */
    private String getShareSport(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXSession", "summary"))) {
                    text = getShareDetailContent("SP", "WXSession", "summary");
                } else {
                    text = "我近期的运动记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("SP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("SP", "WXTimeline", "summary");
                } else {
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    /**
     * Both cases are empty, so consultation shares always get "" as their description, matching
     * the empty title that getShareTitle gives them.
     */
    private String getShareHealthConsult(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                break;
            case WECHAT_MOMENTS:
                break;
        }
        return text;
    }

    /**
     * "BP" summary when non-empty, otherwise the fixed blood pressure sentence, on each WeChat
     * platform.
     */
    private String getShareBloodPressure(ShareVellaTor.MediaType type) {
        String text = "";
        switch (type) {
            case WECHAT:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXSession", "summary"))) {
                    text = getShareDetailContent("BP", "WXSession", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS:
                if (!TextUtils.isEmpty(getShareDetailContent("BP", "WXTimeline", "summary"))) {
                    text = getShareDetailContent("BP", "WXTimeline", "summary");
                } else {
                    text = "我近期的血压记录";
                }
                break;
        }
        return text;
    }

    /**
     * Wraps the drawable source from the ShareVellaTor. The thumbnail is always the bundled app
     * icon, not a scaled copy of the shared image.
     */
    private UMImage getImageDrawable() {
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }

    /**
     * Wraps the bitmap from the ShareVellaTor, with the bundled app icon as thumbnail.
     */
    private UMImage getImageFromBitmap() {
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }

    /**
     * Wraps the image URL from the ShareVellaTor, with the bundled app icon as thumbnail.
     */
    private UMImage getImageFromUrl() {
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }

    /**
     * Wraps the image file from the ShareVellaTor, with the bundled app icon as thumbnail, as the
     * other three builders do.
     */
    private UMImage getImageFromFile() {
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }

    /**
     * Returns the URL exactly as set on the ShareVellaTor. The separator from getTag is not applied
     * here.
     */
    @Override
    public String getShareUrl() {
        return mShareVellator.getmUrl();
    }

    /**
     * Returns the separator for appending a query parameter to shareUrl: "?" when the URL holds no
     * "?" yet, "&" once it does. For example "a/b" gives "?" and "a/b?x=1" gives "&". shareUrl
     * must not be null, since indexOf is called on it directly.
     */
    @Override
    public String getTag(String shareUrl) {
        String tag = "?";
        if (shareUrl.indexOf("?") != -1) {
            tag = "&";
        }
        return tag;
    }

    /**
     * Parses the JSON into a ShareBaseDataEntity and flattens it. If the parse yields null, the
     * entity.data access in the overload below throws and is caught there, leaving an empty map.
     */
    private HashMap<String, HashMap> getData(String data) {
        ShareBaseDataEntity entity = JsonUtil.parse(data, ShareBaseDataEntity.class);
        return getData(entity);
    }

    /**
     * Flattens the entity into share type, then platform, then field maps, keeping only "summary"
     * and "title". A repeated platType within one share type, or a repeated shareType, overwrites
     * the earlier entry, so the last one in the list wins.
     */
    private HashMap<String, HashMap> getData(ShareBaseDataEntity entity) {
        HashMap<String, HashMap> map = null;
        try {
            // The map is created before the loops, so an exception partway through returns the
            // entries built so far rather than null. A null entity, for example, returns an empty
            // map, after which every lookup in getShareDetailContent returns "".
            map = new HashMap<String, HashMap>();
            for (ShareBaseDataEntity.Data data : entity.data) {
                HashMap<String, HashMap> data1 = new HashMap<String, HashMap>();
                for (ShareBaseDataEntity.Data.TypeData type : data.data) {
                    HashMap<String, String> data2 = new HashMap<String, String>();
                    data2.put("summary", type.summary);
                    data2.put("title", type.title);
                    // Keyed by the platform name, which the description and title code looks up as
                    // "WXSession" or "WXTimeline".
                    data1.put(type.platType, data2);
                }
                // Added only after its inner loop finishes. A share type whose inner list fails
                // partway is left out entirely, and no later share type is processed either.
                map.put(data.shareType, data1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
