/*
 * Builds form requests for a remote service and parses its JSON replies, covering binding a user,
 * fetching a record's details and uploading an image. Each call stamps the current time in seconds
 * as atime and hashes it with MD5 together with the app secret. It then posts to serverUrl plus a
 * fixed path through the shared HttpUtil and logs the raw reply. On any exception it returns null,
 * which UrineRoutineBindLogic reports as error -1. Binding is signed with sign, made from the app
 * key and secret; details and upload carry check, made from the user token instead.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.Md5;
import com.sydevex.baseframework.util.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NiaoDaiFuProtocolImpl {
    private HttpUtil httpUtil;
    /**
     * These paths are appended straight to serverUrl with no separator, so serverUrl must end with
     * '/' for the URL to be well formed.
     */
    private static final String BIND_ADDRESS = "v1/usersign/isbind";
    private static final String DETAIL_ADDRESS = "v1/njuserdata/getdetails";
    private static final String UPLOAD_ADDRESS = "v1/njuserdata/uploadimg";

    public NiaoDaiFuProtocolImpl() {
        httpUtil = HttpUtil.getInstance();
    }

    public static NiaoDaiFuProtocolImpl getInstance() {
        return Singlton.getInstance(NiaoDaiFuProtocolImpl.class);
    }

    /**
     * 绑定
     */
    public UrineRoutineBindResultEntity onBindNiaoDaiFu(String userbind,
                                                        String serverUrl,
                                                        String appkey,
                                                        String appSecret) {
        List<NameValuePair> request = getBindReques(userbind, appkey, appSecret);
        String result = null;
        // Any exception is caught and printed. result then stays null, and the method returns null
        // instead of throwing.
        try {
            result = httpUtil.sendDataToServer(serverUrl + BIND_ADDRESS, request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CLog.e("niaodaif", String.valueOf(result));

        if (result == null) {
            return null;
        } else {
            // A reply is parsed even when the service reports an error; callers read the error
            // field of the entity.
            return JsonUtil.parse(result, UrineRoutineBindResultEntity.class);
        }

    }


    /**
     * 获取详情
     */
    public UrineRoutineDetailEntity getDetails(String usertoken, int recoder_id, String serverUrl, String appSecret) {
        List<NameValuePair> request = getDetailRequest(usertoken, recoder_id, appSecret);
        String result = null;
        try {
            result = httpUtil.sendDataToServer(serverUrl + DETAIL_ADDRESS, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e("niaodaif detail", String.valueOf(result));

        if (result == null) {
            return null;
        } else {
            return JsonUtil.parse(result, UrineRoutineDetailEntity.class);
        }

    }


    public String onUploadImage(String imagePath, String user, String serverUrl, String appSecret) {
        // Seconds since the epoch; for example, 12345678 ms gives "12345". The same s is sent with
        // the image and mixed into check, so both must match.
        String s = String.valueOf(System.currentTimeMillis() / 1000);
        // The user value is passed in as the token, so it needs the same minimum length of 30
        // characters as in getDetailRequest.
        String check = getCheck(user, s, appSecret);
        String result = null;
        try {
            result = httpUtil.uploadImageToNiaoDaifu(serverUrl + UPLOAD_ADDRESS, imagePath, user, s, check);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e("niaodaif uploadimage", String.valueOf(result));

        if (result == null) {
            return null;
        } else {
            return result.toString();
        }

    }

    /**
     * @param userbind 业务系统用户唯一ID
     * @param appKey   在三方开发中申请的三方key
     */
    List<NameValuePair> getBindReques(String userbind, String appKey, String appSecret) {
        // Integer division truncates milliseconds to whole seconds. The value is both sent as
        // atime and hashed into sign, so the two always agree.
        String atime = String.valueOf(System.currentTimeMillis() / 1000); //当前时间戳
        // getSign takes atime first, ahead of the key and secret.
        String sign = getSign(atime,appKey, appSecret);
        List<NameValuePair> request = new ArrayList<NameValuePair>();
        request.add(new BasicNameValuePair("userbind", userbind));
        request.add(new BasicNameValuePair("appkey", appKey));
        request.add(new BasicNameValuePair("atime", atime));
        request.add(new BasicNameValuePair("sign", sign));
        return request;
    }

    List<NameValuePair> getDetailRequest(String usertoken, int recoder_id, String appSecret) {
        String atime = String.valueOf(System.currentTimeMillis() / 1000); //当前时间戳
        String check = getCheck(usertoken, atime,appSecret);
        List<NameValuePair> request = new ArrayList<NameValuePair>();

        request.add(new BasicNameValuePair("usertoken", usertoken));
        // The key is spelled "record_id" even though the parameter is recoder_id.
        request.add(new BasicNameValuePair("record_id", String.valueOf(recoder_id)));
        request.add(new BasicNameValuePair("atime", atime));
        request.add(new BasicNameValuePair("check", check));
        return request;
    }

    /**
     * sign = MD5(MD5(appKey + ":" + appSecret).substring(8, 24) + ":" + atime)
     */
    private String getSign(String atime, String appKey, String appSecret) {
        String sign;
        sign = Md5.MD5(appKey + ":" + appSecret);
        // Keeps characters 8 to 23 of the first digest, 16 characters in all, before joining atime
        // and hashing again.
        sign = sign.substring(8, 24) + ":" + atime;
        sign = Md5.MD5(sign);
        return sign;
    }

    /**
     * check = MD5(appSecret + usertoken.substring(10, 30) + ":" + atime)
     */
    private String getCheck(String usertoken, String atime, String appSecret) {
        String check;
        // usertoken must be at least 30 characters long, or substring(10, 30) throws
        // StringIndexOutOfBoundsException. The 20 characters are appended to appSecret with no
        // separator.
        check = appSecret + usertoken.substring(10, 30);
        check = Md5.MD5(check + ":" + atime);
        return check;
    }
}
