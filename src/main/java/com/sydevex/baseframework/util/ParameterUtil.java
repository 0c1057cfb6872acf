/*
 * Looks up configuration values, mostly URLs, from the parameter map cached in
 * HealthApplication.mAPPCache. Every lookup goes through getUrlBykey, which decrypts the stored
 * value with a DesPlus built from the device id given by PermissionUtil.getImei and replaces
 * _PERSONID_ with the current user's person id. The static getters each bind one fixed map key,
 * and the instance method getUrl translates numeric action codes into those getters. Any lookup
 * returns null while the cached map is empty or when reading or decrypting a value fails.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;

import java.util.Map;

public class ParameterUtil {

    private int mAction;

    /**
     * 请求的url
     */
    private String urlKey;

    private Context context;

    /**
     * The shared instance comes from Singlton.getInstance keyed by this class; only getUrl needs
     * an instance, since every other lookup is static.
     */
    public static ParameterUtil getInstance() {
        return Singlton.getInstance(ParameterUtil.class);
    }

    /**
     * Returns true when the keyControl value is missing or could not be decrypted (getUrlBykey
     * gives null, which isEmpty treats as empty) or lacks the substring TaskRemindtime; false only
     * when that substring is present.
     */
    public static boolean getChangeClock(){
        boolean change = false;

        String baseUrl = getUrlBykey("keyControl");

        if(TextUtils.isEmpty(baseUrl) || !baseUrl.contains("TaskRemindtime")){
            change = true;
        }

        return change;
    }

    /**
     * The parameter shadows the mAction field, so only the argument decides the branch. Codes 19
     * and 30 both give the shop URL, 22 and 37 both end at the pointsUrl key, and a code with no
     * case, such as 34, returns null.
     */
    private String getUrl(int mAction) {
        String url = null;
        switch (mAction) {
            case 19:
            case 30:
                url = getShopUrl();
                break;
            case 20:
                url = getEvaluationAll();
                break;
            case 21:
                url = getEvaluationMy();
                break;
            case 22:
                url = getPointsUrl();
                break;
            case 23:
                url = getOrderUrl();
                break;
            case 24:
                url = getVoucherUrl();
                break;
            case 25:
                url = getAddressUrl();
                break;
            case 26:
                url = getSannuoUrl();
                break;
            case 27:
                url = getImportReprotUrl();
                break;
            case 28:
                url = getXiaoMiUrl();
                break;
            case 29:
                url = getXiaoMiShopUrl();
                break;
            case 31:
                url = getBpUrl();
                break;
            case 32:
                url = getBwUrl();
                break;
            case 33:
                url = getMuscleFatUrl();
                break;
            // 预约体检
            case 36:
                url = getPeAppointmentUrl();
                break;
            // 积分商城
            case 37:
                url = getIntegralMallUrl();
                break;
            case 38:
                url = getXiaomiOauthback();
                break;
            case 41:
                url = getMedicalAssistUrl();
                break;
            case 42:
                url = getPeopleLifeSuvUrl();
                break;
            case 43:
                url = getYaoFangUrl();
                break;
            // 服务订单
            case 48:
                url = getServiceOrderUrl();
                break;
            // 健康卡订单
            case 49:
                url = getHealthcardOrderUrl();
                break;
            // 绿色通道
            case 54:
                url = getGreenChannelUrl();
                break;
            case 55:
                url = getRegisterUrl();
                break;
        }
        return url;
    }

    /**
     * 体检对比url
     *
     * @return
     */
    public static String getPhyCompareUrl() {
        // Like the other getters, this returns null when the map is empty or the value fails to
        // decrypt.
        return getUrlBykey("phyCompareUrl");
    }

    public static String getNdfServerUrl() {
        return getUrlBykey("ndfServerUrl");
    }

    public static String getNdfAppkey() {
        return getUrlBykey("ndfAppkey");
    }

    public static String getNdfAppsecret() {
        return getUrlBykey("ndfAppsecret");
    }

    public static String getNdfCourseUrl() {
        return getUrlBykey("ndfCourseUrl");
    }

    public static String getHuamiAppId() {
        return getUrlBykey("huamiAppId");
    }

    public static String getHuamiOauthback() {
        return getUrlBykey("huamiOauthback");
    }

    public static String getHuamiUrl() {
        return getUrlBykey("huamiUrl");
    }

    public static String getLexinAppid() {
        return getUrlBykey("lexinAppid");
    }

    public static String getLexinAppsecret() {
        return getUrlBykey("lexinAppsecret");
    }

    public static String getLexinUrl() {
        return getUrlBykey("lexinUrl");
    }

    public static String getHuaweiUrl() {
        return getUrlBykey("huaweiUrl");
    }

    public static String getHuaweiAppId() {
        // The key spells Appid with a lowercase i; map lookup is case-sensitive, so the spelling
        // must match the stored key.
        return getUrlBykey("huaweiAppid");
    }

    public static String getHuaweiRedirectUri() {
        return getUrlBykey("huaweiRedirectUri");
    }

    public static String getHuaweiScope() {
        return getUrlBykey("huaweiScope");
    }

    /**
     * Private instance getter, so it is reachable only through getUrl with action 42.
     */
    private String getPeopleLifeSuvUrl() {
        return getUrlBykey("peopleLifeSuvUrl");
    }

    public static String getYaoFangUrl() {
        return getUrlBykey("yaoFangUrl");
    }


    /**
     * 体检预约
     *
     * @return
     */
    public static String getPeAppointmentUrl() {
        // The map key is phyurl, not a name built from the method.
        return getUrlBykey("phyurl");
    }


    /**
     * 人员助手
     *
     * @return
     */
    public static String getMedicalAssistUrl() {
        return getUrlBykey("medicalHistoryList");
    }


    /**
     * 平台积分商城
     *
     * @return
     */
    public static String getIntegralMallUrl() {

        // Same key as getPointsUrl, so both always return the same value.
        return getUrlBykey("pointsUrl");
    }


    /**
     * 积分商城
     *
     * @return
     */
    public static String getPointsUrl() {

        return getUrlBykey("pointsUrl");
    }


    /**
     * 解读列表
     *
     * @return
     */
    public static String getInterpretHistoryList() {
        return getUrlBykey("interpretHistoryList");
    }


    /**
     * 原始商城地址
     *
     * @return
     */
    public static String getOriginShopUrl() {
        return getUrlBykey("originShopUrl");
    }


    /**
     * 评估列表
     *
     * @return
     */
    public static String getEvaluationAll() {
        return getUrlBykey("suvListUrl");
    }

    /**
     * 我的评估
     *
     * @return
     */
    public static String getEvaluationMy() {
        return getUrlBykey("myEval");
    }

    /**
     * 商城地址
     *
     * @return
     */
    public static String getShopUrl() {
        // Used for action codes 19 and 30 in getUrl.
        return getUrlBykey("shopUrl");
    }

    /**
     * 参与分享
     *
     * @return
     */
    public static String getShareUrl() {
        return getUrlBykey("shareUrl");
    }

    /**
     * 我的订单
     *
     * @return
     */
    public static String getOrderUrl() {
        return getUrlBykey("myOrdersUrl");
    }

    /**
     * 优惠券列表
     *
     * @return
     */
    public static String getVoucherUrl() {
        return getUrlBykey("myVouchersUrl");
    }

    /**
     * 地址列表
     */
    public static String getAddressUrl() {
        return getUrlBykey("myShopAddress");
    }

    /**
     * 三诺
     *
     * @return
     */
    public static String getSannuoUrl() {
        return getUrlBykey("SANNUOUrl");
    }

    /**
     * 导入报告
     *
     * @return
     */
    public static String getImportReprotUrl() {
        // Reads moreMedrptUrl; the method name and key differ.
        return getUrlBykey("moreMedrptUrl");
    }

    /**
     * 小米
     *
     * @return
     */
    public static String getXiaoMiUrl() {
        return getUrlBykey("xiaomiUrl");
    }

    /**
     * 血压设备
     *
     * @return
     */
    public static String getBpUrl() {
        return getUrlBykey("cyBpUrl");
    }

    /**
     * 秤 网址
     *
     * @return
     */
    public static String getBwUrl() {
        return getUrlBykey("bwUrl");
    }

    /**
     * 肌肉脂肪秤
     *
     * @return
     */
    public static String getMuscleFatUrl() {
        return getUrlBykey("muscleFatUrl");
    }

    /**
     * 健康调整评估
     *
     * @return
     */
    public static String getEvaAdjustUrl() {
        return getUrlBykey("evaAdjustUrl");
    }

    /**
     * 小米授权链接
     *
     * @return
     */
    public static String getXiaomiOauthback() {
        return getUrlBykey("xiaomiOauthback");
    }

    /**
     * 健康卡订单
     *
     * @return
     */
    public static String getHealthcardOrderUrl() {
        return getUrlBykey("healthcardOrderUrl");
    }

    /**
     * 服务订单
     *
     * @return
     */
    public static String getServiceOrderUrl() {
        return getUrlBykey("serviceOrderUrl");
    }


    /**
     * 小米商城
     *
     * @return
     */
    public static String getXiaoMiShopUrl() {
        return getUrlBykey("xiaomiShopUrl");
    }

    /**
     * 绿色通道
     *
     * @return
     */
    public static String getGreenChannelUrl() {
        return getUrlBykey("greenChannelUrl");
    }


    /**
     * 注册链接
     *
     * @return
     */
    public static String getRegisterUrl() {
        return getUrlBykey("registerUrl");
    }

    /**
     * 聊天 url
     *
     * @return
     */
    public static String getChatUrl() {
        // This key uses an underscore, unlike the camel-case keys elsewhere.
        return getUrlBykey("chat_url");
    }


    /**
     * 获取配置url，配置值经解密后替换其中的人员id占位符
     *
     * @param keys 关键字
     * @return 返回配置的url
     */
    public static String getUrlBykey(String keys) {
        Map<String, String> stringMap = HealthApplication.mAPPCache.getParameter();
        // An empty map means no parameters are cached yet; returning here skips building the
        // decryptor.
        if (stringMap.isEmpty()) {
            return null;
        }
        try {
            // A new DesPlus is created on every call from the id PermissionUtil.getImei returns;
            // that method stores a generated id on first use, so later calls pass the same id.
            DesPlus des = new DesPlus(PermissionUtil.getImei(HealthApplication.getContext()));
            // A key absent from the map gives null here; it is logged and passed on to decrypt,
            // and any exception from there on is caught below, so the caller just gets null.
            String result = stringMap.get(keys);
            CLog.e("mi==", result + "");
            result = des.decrypt(result);
            // Every occurrence is replaced, e.g. a decrypted value "a?id=_PERSONID_&b=_PERSONID_"
            // with person id 42 becomes "a?id=42&b=42".
            result = result.replace("_PERSONID_", HealthApplication.mUserCache.getPersonId());
            return result;
        } catch (Exception e) {
            // Decryption or substitution failures are only printed; control falls through to
            // return null.
            e.printStackTrace();
        }

        return null;

    }

}
