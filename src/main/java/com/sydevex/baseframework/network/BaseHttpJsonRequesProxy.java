/*
 * Builds the JSON envelope sent with each request. getContextJsonObj collects the app version, the
 * command, a device-derived appid, a timestamp, the session token, a device id and push info, and
 * signs the payload with an MD5 of data plus that timestamp. getEncodeData(cmd, data) first builds
 * an envelope around the plaintext, used only for masked logging. It then encrypts data with
 * DesPlus and builds a second, separately timestamped and signed envelope around the ciphertext,
 * which is the one it returns.
 */
package com.sydevex.baseframework.network;

import android.content.Context;
import android.os.Build;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.Md5;
import com.sydevex.baseframework.util.PermissionUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpJsonRequesProxy {
    /**
     * Json参数
     *
     * @param cmd
     * @param data
     */
    public JSONObject getContextJsonObj(String cmd, String data) {
        String osVersion = Build.VERSION.RELEASE;
        Context context = HealthApplication.getContext();
        // Cut to 30 characters; for example, release "10" and model "XY-1" give "android10_XY-1",
        // which is 14 characters and is kept as is.
        String appid = "android" + osVersion + "_" + Build.MODEL;

        if (appid.length() > 30) {
            appid = appid.substring(0, 30);
        }

        // Fourteen digits, year through second, in the default time zone; the same string is
        // appended to data to compute the sign below.
        String reqtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        JSONObject context_obj = new JSONObject();

        try {

            context_obj.put("version", AppUtil.getVersion(context));

            context_obj.put("cmd", cmd);

            context_obj.put("appid", appid);

            context_obj.put("reqtime", reqtime);

            context_obj.put("token", HealthApplication.mUserCache.getToken());

            context_obj.put("transid", "");

            context_obj.put("uuid", PermissionUtil.getImei(context));

            context_obj.put("DeviceType", "11");

            context_obj.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());

            JSONObject pushinfo = new JSONObject();
            pushinfo.put("pushType", AppUtil.getPushType(context));
            pushinfo.put("token", HealthApplication.getHwToken());
            context_obj.put("pushInfo", pushinfo);

            // If hashing fails, getEncodeData returns null, and org.json's put with a null value
            // drops the key, so the envelope then carries no sign.
            context_obj.put("sign", getEncodeData(data + reqtime));

            context_obj.put("channel", "vellator");

            if (AppUtil.isTaiKang(context)) {
                context_obj.put("sourceApp", "1");
            } else {
                context_obj.put("sourceApp", HealthApplication.getSourceApp());
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return context_obj;
    }

    public String getEncodeData(String srcData) {
        String result = null;
        try {
            result = Md5.MD5(srcData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public JSONObject getEncodeData(String cmd, String data) {
        JSONObject prarams = null;
        try {

            JSONObject logParams = getContextJsonObj(cmd, data);
            // This copy exists only for the log: it gets the plaintext data and masked token
            // fields, and none of it reaches the returned object.
            logParams.put("data", data);
            // 日志中隐藏令牌
            logParams.put("token", "***");
            logParams.put("DeviceFingerprint", "***");

            CLog.printJson("----request----", logParams.toString());
            //	加密----start
            DesPlus des = new DesPlus(getDesKey());
            String jsonData = des.getEncString(data);
            // Built anew, so its reqtime may differ from the logged copy's, and its sign covers
            // the ciphertext rather than the plaintext.
            prarams = getContextJsonObj(cmd, jsonData);
            prarams.put("data", jsonData);
            //	加密----end

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("----request----", e.getMessage());
        }

        return prarams;
    }

    /**
     * A fixed prefix followed by the device id from PermissionUtil, so the key differs from device
     * to device.
     */
    private String getDesKey() {
        return "aod" + PermissionUtil.getImei(HealthApplication.getContext());
    }


}
