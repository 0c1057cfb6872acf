/*
 * Builds the JSON request bodies the app sends to its server, one public builder per server
 * command. Every builder first calls getContextJsonObj with a command name, which returns a new
 * header object holding the app version, command, app id, request time, the cached user token, a
 * per-call transaction id, a device id and the channel. The builder then attaches its own payload
 * under the key "data", usually as an object and in a few cases as an array. Most builders return
 * the JSONObject, while onAddVip, getVipList and onCreatePlan return its serialized text. The
 * class holds no instance fields and each call builds new objects, so builders can be called in
 * any order.
 */
package com.vellator.lovehealth.netwrok;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.xutil.Singlton;

import com.dravodor.android.util.CLog;
import com.dravodor.android.util.PhoneUtil;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.healthTask.entity.PlanDataEntity;
import com.vellator.lovehealth.healthTask.entity.UserTaskEntity;
import com.vellator.lovehealth.task.SaveTodayFoodEntity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two SimpleDateFormat instances in getContextJsonObj, which are
 * built without an explicit Locale and so format with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class HttpJsonRequesProxy {

    /**
     * Hands back whatever Singlton.getInstance returns for this class; since the class keeps no
     * per-instance state, every builder gives the same kind of result on any instance.
     */
    public static HttpJsonRequesProxy getInstance() {
        return Singlton.getInstance(HttpJsonRequesProxy.class);
    }

    public static final String LANGUAGE= "zh_cn";

    /**
     * 获取BaseReques
     */
    public JSONObject getContextJsonObj(String cmd) {
        // The OS release string, such as "13", becomes part of the appid built below.
        String release = Build.VERSION.RELEASE;
        // Starts as an empty string so that if the package lookup below fails, "version" is still
        // sent, with this empty value, and the request is still built.
        String version = "";
        Context context = HealthApplication.getContext();
        try {
            // Reads versionName from this app's own package info through the application Context;
            // a NameNotFoundException only prints its stack trace and leaves version as set above.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // The appid is "android", then the release, then an underscore, then the device model; for
        // release "13" and model "Pixel 7" that is "android13_Pixel 7", 17 characters.
        String mAppId = "android" + release + "_" + android.os.Build.MODEL;
        // Caps appid at 30 characters. The fixed part "android13_" already uses 10, so on such a
        // device only the first 20 characters of the model survive; a 25-character model loses its
        // last 5.
        if (mAppId.length() > 30) {
            mAppId = mAppId.substring(0, 30);
        }

        // Both formatters are created on each call rather than shared, because SimpleDateFormat
        // keeps mutable parse state and is not safe to share across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The second pattern adds milliseconds, giving 17 digits against the 14 of the first, and
        // feeds only the transaction id.
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // java.sql.Date is built from the same millisecond value, so both formatted strings below
        // describe the same instant; the formatter reads its full time, not just the date part.
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // reqtime is 14 digits, year through seconds, so two requests built within the same second
        // carry the same reqtime.
        String strData = formatter.format(curDate);
        // The transaction id joins three parts with no separators: the 17-digit timestamp, the
        // value returned by PhoneUtil.getIMEI(), and a random int from 0 to 999999. Math.random()
        // is below 1, so 0.0421 times 1000000 truncates to 42100. The number is not zero-padded,
        // so the total length varies from call to call.
        String transId = formatter2.format(curDate) + PhoneUtil.getIMEI() + (int) (Math.random() * 1000000);
        JSONObject title = new JSONObject();
        // The channel value comes from a constant in LoveHealthConstant and is the same for every
        // request.
        String dataName = LoveHealthConstant.BaiduMobAd_CHANNEL;
        try {
            title.put("version", version);
            title.put("cmd", cmd);
            title.put("appid", mAppId);
            title.put("reqtime", strData);
            // The token is read from HealthApplication.mUserCache on every call, so a login or
            // logout between two builds changes what the next request carries. With Android's
            // JSONObject, a null token removes the key instead of storing null, and a null
            // mUserCache throws NullPointerException here.
            title.put("token", HealthApplication.mUserCache.getToken());
            // transid is filled from the per-call value computed above, so each request carries
            // its own id.
            title.put("transid", transId);
            // uuid calls PhoneUtil.getIMEI() again instead of reusing the value embedded in
            // transId.
            title.put("uuid", PhoneUtil.getIMEI());
            title.put("sign", "");
            // Sent under the key "channel" with the constant read above.
            title.put("channel", dataName);
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked here. Every builder below does
            // the same, so none of them declares a checked exception and a failure surfaces to the
            // caller at build time.
            throw new RuntimeException(e);
        }
        // Returns a new header with no "data" key; each builder adds its payload on top, and the
        // header-only commands return it as is.
        return title;
    }

    /**
     * 查询体检报告 [cmd: 'PhyExamReport']
     */
    public JSONObject getExaminationReportReques() {
        // Header only: the PhyExamReport request carries no "data" key at all.
        return getContextJsonObj("PhyExamReport");
    }

    /**
     * 查询体检项目 [cmd: 'PhyExamItem']
     */
    public JSONObject getExaminationItems() {
        // Header only, with no payload, for the PhyExamItem command.
        return getContextJsonObj("PhyExamItem");
    }

    /**
     * 获取开机页信息
     */
    public JSONObject getBootPageInfo() {
        // BootPage is sent with the common header and nothing else.
        return getContextJsonObj("BootPage");
    }

    /**
     * 获取首页数据
     */
    public JSONObject getHomePageReques(int firstopen,String mobiletype,String mobilesys,String vercode,boolean isOpen) {
        // The same four payload fields go to one of two commands, chosen by isOpen.
        JSONObject request ;
        // isOpen true selects "HomePage" and false selects "InnerHomePage"; only the cmd field of
        // the header differs between the two.
        if(isOpen){
            request = getContextJsonObj("HomePage");
        }else {
             request = getContextJsonObj("InnerHomePage");
        }

        try {
            // firstopen is an int, while the other three values are strings placed as given; a
            // null string drops its key.
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("firstopen",firstopen);
            mQrInfo.put("mobiletype",mobiletype);
            mQrInfo.put("mobilesys",mobilesys);
            mQrInfo.put("vercode",vercode);
            // The payload is attached only after all four fields are set, so callers never see a
            // partial "data" object.
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取服务大厅数据
     */
    public JSONObject getServiceHallData() {
        // Header only; the command is "ServiceHallTwo".
        return getContextJsonObj("ServiceHallTwo");
    }

    /**
     * 注册
     */
    public JSONObject getRegistReques(String nickname, String password, String token, String code,
                                      String age, int sex, String height) {
        // Registration sends seven fields: age and height as strings, sex as an int, as the
        // parameter types dictate.
        JSONObject request = getContextJsonObj("Register");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("nickname", nickname);
            mQrInfo.put("password", password);
            // This "token" sits inside "data" and is separate from the header's "token", which
            // comes from the user cache.
            mQrInfo.put("token", token);
            mQrInfo.put("code", code);
            mQrInfo.put("age", age);
            mQrInfo.put("sex", sex);
            mQrInfo.put("height", height);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 用户登录
     */
    public JSONObject getLoginReques(String loginname, String password) {
        // Login credentials travel in "data" beside the header token read from the cache, which
        // may still be absent before login.
        JSONObject request = getContextJsonObj("Login");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("loginname", loginname);
            mQrInfo.put("password", password);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 提交评估问题[cmd: "Ques", data: {sex: sex, age: age, height: height,...}]
     */
    public JSONObject getQuestionReques(int sex, String age, int heigh, int bmi, int bp, int glu, int au, String time) {
        // The assessment payload mixes types: age and time are strings, and the other six are
        // ints.
        JSONObject request = getContextJsonObj("Ques");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("sex", sex);
            mQrInfo.put("age", age);
            // The parameter heigh is sent under the key "height".
            mQrInfo.put("height", heigh);
            mQrInfo.put("bmi", bmi);
            mQrInfo.put("bp", bp);
            mQrInfo.put("glu", glu);
            mQrInfo.put("au", au);
            mQrInfo.put("time", time);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 更改密码 [cmd: 'UpdatePas', data: {oldpassword: oldpassword, newpassword: newpassword}]
     */
    public JSONObject getChangePWDReques(String oldpassword, String newpassword) {
        // The old and new passwords are sent together in one payload, as the strings passed in.
        JSONObject request = getContextJsonObj("UpdatePas");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("oldpassword", oldpassword);
            mQrInfo.put("newpassword", newpassword);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 上传异常 [cmd: 'Exception', data: {appname: appname, exception: exception}]
     *
     * @param appname
     * @param exception
     * @return
     */
    public JSONObject getUploadExceptionReques(String appname, String exception) {
        // Both values are strings placed as given; the exception text is not trimmed or limited in
        // length here.
        JSONObject request = getContextJsonObj("Exception");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("appname", appname);
            mQrInfo.put("exception", exception);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取验证码[cmd: 'Authentication', data: {type: type, cardid: cardid, mobile: mobile}]
     *
     * @param type
     * @param cardid
     * @param mobile
     * @return
     */
    public JSONObject getCodeReques(int type, String cardid, String mobile) {
        // getAuthenticationEntity below uses the same "Authentication" command but omits cardid
        // and sets the fields in a different order; this builder always adds cardid, or drops it
        // when null.
        JSONObject request = getContextJsonObj("Authentication");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("cardid", cardid);
            mQrInfo.put("mobile", mobile);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 重新获取验证码[cmd: 'GetVerCode', data: {type: type, value: value}]
     *
     * @param type
     * @param value
     * @return
     */
    public JSONObject getCodeAgainReques(int type, String value) {
        // type is an int and value a string, sent under the keys "type" and "value".
        JSONObject request = getContextJsonObj("GetVerCode");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("value", value);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * [cmd: 'Verification', data: {code: code, type: type, loginname: loginname}]
     * 验证手机验证码
     *
     * @param code
     * @param type
     * @param loginname
     * @return
     */
    public JSONObject getAuthReques(String code, int type, String loginname) {
        // The key order code, type, loginname follows the put calls; JSONObject does not guarantee
        // order in the output text.
        JSONObject request = getContextJsonObj("Verification");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("code", code);
            mQrInfo.put("type", type);
            mQrInfo.put("loginname", loginname);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * [cmd: 'DeleteData', data: [{type: type, id: id, serverId: serverId}]]
     * 用户删除数据
     *
     * @param type
     * @param id
     * @param serverId
     * @return
     */
    public JSONObject getDeleteReques(String type, int id, int serverId) {
        // Unlike most builders, "data" here is an array, holding exactly one object with type, id
        // and serverId.
        JSONObject request = getContextJsonObj("DeleteData");
        try {
            JSONObject _healthEntity = new JSONObject();
            _healthEntity.put("type", type);
            _healthEntity.put("id", id);
            _healthEntity.put("serverId", serverId);
            // The single record is wrapped in an array, so the payload has the list shape shown in
            // the Javadoc even for one deletion.
            JSONArray _healthEntities = new JSONArray();
            _healthEntities.put(_healthEntity);
            request.put("data", _healthEntities);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 忘记密码 [cmd: 'ForgetPas', data: {loginname: loginname}]
     *
     * @param loginname
     * @return
     */
    public JSONObject getForgetPWDReques(String loginname) {
        // Only the login name is sent; the command is ForgetPas.
        JSONObject request = getContextJsonObj("ForgetPas");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("loginname", loginname);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 同步记录数据到服务器 [cmd: 'RecordSync']
     */
    public JSONObject getRecodSyncReques(JSONObject jsonObj) {
        // The caller's object is attached as "data" by reference; if the caller changes it after
        // this call and before serializing, the request text changes too.
        JSONObject request = getContextJsonObj("RecordSync");
        try {

            // A null jsonObj removes the key, leaving a header-only RecordSync request.
            request.put("data", jsonObj);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 用户提交数据[cmd: 'SaveData', data: []]
     *
     * @param jsonArray
     * @return
     */
    public JSONObject getSaveDataReques(JSONArray jsonArray) {
        // Attaches the caller's array directly as "data", with the same by-reference effect as in
        // getRecodSyncReques.
        JSONObject request = getContextJsonObj("SaveData");
        try {

            request.put("data", jsonArray);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 用户提交数据[cmd: 'SaveData', data: []]
     *
     * @param jsonObjs
     * @return
     */
    public JSONObject getSaveDataReques(ArrayList<JSONObject> jsonObjs) {
        // This overload copies each element of the list into a new JSONArray; the element objects
        // themselves are shared, not copied.
        JSONObject request = getContextJsonObj("SaveData");
        try {

            JSONArray array = new JSONArray();
            // An empty list gives an empty array for "data", and a null list throws
            // NullPointerException on size().
            for (int i = 0; i < jsonObjs.size(); i++) {
                array.put(jsonObjs.get(i));
            }

            request.put("data", array);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 用户发起咨询[cmd: 'NewHealthAdvisory', data: {typeid: typeid, content: content}]
     *
     * @param typeid
     * @param content
     * @return
     */
    public JSONObject geNewConsultReques(int typeid, String content) {
        // typeid is an int and content a string, sent as given.
        JSONObject request = getContextJsonObj("NewHealthAdvisory");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("typeid", typeid);
            mQrInfo.put("content", content);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询用户咨询[cmd: 'HealthAdvisoryList', data: {pagesize: pagesize, pageno: pageno}]
     *
     * @param pagesize
     * @param pageno
     * @return
     */
    public JSONObject getConsultReques(int pagesize, int pageno) {
        // pagesize and pageno are sent as given; no range is checked here.
        JSONObject request = getContextJsonObj("HealthAdvisoryList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pagesize);
            mQrInfo.put("pageno", pageno);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询某个咨询下回复列表 [cmd: 'ReplyHealthAdvisoryList', data: {id: id, lasttime: lasttime}]
     *
     * @param id
     * @param lasttime
     * @return
     */
    public JSONObject getConsultDetailListReques(int id, int lasttime) {
        // lasttime is an int, unlike the long queryTime used by the ConsultChat and ConsultList
        // builders.
        JSONObject request = getContextJsonObj("ReplyHealthAdvisoryList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            mQrInfo.put("lasttime", lasttime);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 咨询回复 [cmd: 'ReplyHealthAdvisory', data: {content: content,id:id}]
     *
     * @param content
     * @param id
     * @return
     */
    public JSONObject getConsultReplyListReques(String content, int id) {
        // The key order here is content, then id, the reverse of the parameter list in the method
        // name's peers.
        JSONObject request = getContextJsonObj("ReplyHealthAdvisory");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("content", content);
            mQrInfo.put("id", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 个人会话 [cmd: 'ReplyHealthAdvisory', data: {content: content,id:id,fileType:fileType}]
     *
     * @param content
     * @param id
     * @param fileType
     * @return
     */
    public JSONObject getPersonalConversationOnloadReques(String content, int id, int fileType) {
        // Same command as getConsultReplyListReques with one extra int field, fileType; the two
        // share the "ReplyHealthAdvisory" cmd.
        JSONObject request = getContextJsonObj("ReplyHealthAdvisory");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("content", content);
            mQrInfo.put("id", id);
            mQrInfo.put("fileType", fileType);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 个人会话 [cmd: 'ConsultChat', data: {content: content,clientKey:clientKey,fileType:fileType,queryTime:queryTime}]
     *
     * @param content
     * @param clientKey
     * @return
     */
    public JSONObject getPersonalConversationOnload(String content, String clientKey, int fileType, long queryTime) {
        // queryTime is a long, so it is stored as a number without narrowing to int.
        JSONObject request = getContextJsonObj("ConsultChat");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("content", content);
            // clientKey is a string; if null, the key is dropped from the payload.
            mQrInfo.put("clientKey", clientKey);
            mQrInfo.put("fileType", fileType);
            mQrInfo.put("queryTime", queryTime);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询该报告项目信息[cmd: 'PhyExamDetails', data: {id:id}]
     *
     * @param id
     * @return
     */
    public JSONObject getExaminationDetailReques(String id) {
        // id is a string here, so it is sent as a JSON string and not as a number.
        JSONObject request = getContextJsonObj("PhyExamDetails");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询该对比项的数据[cmd: 'PhyExamReportform', data: {type:type, fieldId:fieldId}]
     *
     * @param type
     * @param fieldId
     * @return
     */
    public JSONObject getPhyExamItemFormReques(int type, String fieldId) {
        // type is an int and fieldId a string.
        JSONObject request = getContextJsonObj("PhyExamReportform");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("fieldId", fieldId);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询该健康通知信息[cmd: 'MessagesDeta', data: {id:id}]
     *
     * @param id
     * @return
     */
    public JSONObject getMSGDetailReques(int id) {
        // id is an int, sent as a JSON number.
        JSONObject request = getContextJsonObj("MessagesDeta");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 意见反馈 [cmd: 'Feedback', data: {content: content,contactinfo:contactinfo,feedtype:feedtype}]
     *
     * @param content
     * @param contactinfo
     * @param feedtype
     * @return
     */
    public JSONObject getFeekBackReques(String content, String contactinfo, int feedtype) {
        // The three feedback fields are sent as given; feedtype is an int.
        JSONObject request = getContextJsonObj("Feedback");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("content", content);
            mQrInfo.put("contactinfo", contactinfo);
            mQrInfo.put("feedtype", feedtype);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 应用推荐[cmd: 'RecommList', data: {mobilesys: mobilesys}]
     *
     * @param mobilesys
     * @return
     */
    public JSONObject getAppRecommendReques(String mobilesys) {
        // mobilesys is the only payload field.
        JSONObject request = getContextJsonObj("RecommList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("mobilesys", mobilesys);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 修改用户信息 [cmd: 'UpdateMe', data: {nickname: nickname, name: name, sex: sex, birth: birth, height: height,…}]
     *
     * @param nick         昵称
     * @param name         真实姓名
     * @param sex
     * @param birth
     * @param height
     * @param relationName 以 realtName 提交
     * @return
     */
    public JSONObject getUerInfoReques(String nick, String name, int sex, String birth, int height,
                                       Integer cardtype, String cardid, String mobile, String email, String personid, String relationName) {
        // Eleven fields are packed into one UpdateMe payload. cardtype is a boxed Integer, so
        // passing null drops the "cardtype" key, and the same holds for any null string argument.
        JSONObject request = getContextJsonObj("UpdateMe");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("nickname", nick);
            mQrInfo.put("name", name);
            mQrInfo.put("sex", sex);
            mQrInfo.put("birth", birth);
            mQrInfo.put("height", height);
            mQrInfo.put("cardtype", cardtype);
            mQrInfo.put("cardid", cardid);
            mQrInfo.put("mobile", mobile);
            mQrInfo.put("email", email);
            mQrInfo.put("personid", personid);
            // The parameter relationName is stored under the key "realtName", the same key
            // setRealtName and getFriendRegister use.
            mQrInfo.put("realtName", relationName);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The log call sits after the try block, so it runs only when building succeeded; opt
        // returns the payload object, or null, which String.valueOf prints as "null".
        Log.e("user", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 修改身高 [cmd: 'UpdateMe', data: {height: height}]
     *
     * @param height
     * @return
     */
    public JSONObject updateUserHeight(int height) {
        // Same command as getUerInfoReques but with height as the only field, so the other user
        // fields are absent from "data".
        JSONObject request = getContextJsonObj("UpdateMe");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("height", height);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 资讯分类 [cmd: "Categorylist", data: {type: type}]
     *
     * @param type
     * @return
     */
    public JSONObject getInformationReques(String type) {
        // type is passed as a string and sent as a JSON string.
        JSONObject request = getContextJsonObj("Categorylist");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 绑定设备 [cmd: 'UserBindDevice']
     *
     * @param qrCode      二维码信息
     * @param scanTime    扫描时间
     * @param deviceId    设备唯一标示
     * @param companyCode
     * @param deviceType
     * @param personId
     * @return
     */
    public JSONObject onBindDevice(String qrCode,
                                   String scanTime,
                                   String deviceId,
                                   String companyCode,
                                   int deviceType,
                                   String personId) {
        // Six binding fields go into the payload. personId is sent under the lowercase key
        // "personid", while the three-argument onDeviceMeasure uses "personId".
        JSONObject request = getContextJsonObj("UserBindDevice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("qrCode", qrCode);
            mQrInfo.put("scanTime", scanTime);
            mQrInfo.put("deviceId", deviceId);
            mQrInfo.put("companyCode", companyCode);
            mQrInfo.put("deviceType", deviceType);
            mQrInfo.put("personid", personId);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Logging runs after the try, so it only sees a fully built payload.
        CLog.e("绑定设备", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 查询是否已绑定设备 [cmd: 'UserIsBindDevice']
     */
    public JSONObject onDeviceMeasure(String ccode, String type) {
        // type is a string here, even though onBindDevice sends deviceType as an int.
        JSONObject request = getContextJsonObj("UserIsBindDevice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("deviceType", type);
            mQrInfo.put("companyCode", ccode);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Shares its log tag with onBindDevice, so the two requests are told apart only by their
        // payload.
        CLog.e("绑定设备", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * Overload of the two-argument version that adds personId under the key "personId", with a
     * capital I.
     */
    public JSONObject onDeviceMeasure(String ccode, String type, String personId) {
        JSONObject request = getContextJsonObj("UserIsBindDevice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("deviceType", type);
            mQrInfo.put("companyCode", ccode);
            mQrInfo.put("personId", personId);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Same log tag as the other device builders.
        CLog.e("绑定设备", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 刷新血压数据
     * [cmd: 'PushMsgRefresh', data: {type: type, params: "{\"ccode\":companyCode}"}]
     */
    public JSONObject onGetPushMessage(int type, String companyCode) {
        // params is sent as a string that itself contains JSON, not as a nested object.
        JSONObject request = getContextJsonObj("PushMsgRefresh");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            // companyCode is concatenated verbatim: "A01" gives {"ccode":"A01"}, and null gives
            // {"ccode":"null"}. A value containing a double quote or backslash produces text that
            // is not valid JSON, so callers must pass plain codes. When the request is serialized,
            // org.json escapes the inner quotes of this string.
            String param = "{\"ccode\":\"" + companyCode + "\"}";
            mQrInfo.put("params", param);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The log shows the payload with params still as a string.
        CLog.e("刷新血压数据", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 解绑设备
     * cmd：UserUnBindDevice(用户解绑定设备)
     * data:
     * sn
     * companyCode
     * personid个人uuid
     *
     * @param sn
     * @param companyCode
     * @return
     */
    public JSONObject onUnBindDevice(String sn,
                                     String companyCode, String personId) {
        // personId goes under the lowercase "personid", matching onBindDevice.
        JSONObject request = getContextJsonObj("UserUnBindDevice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("sn", sn);
            mQrInfo.put("companyCode", companyCode);
            mQrInfo.put("personid", personId);

            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 创建/编辑体检报告 [cmd: 'EditImgPhyExam']
     * id 为 0 时不提交（新建）
     *
     * @return
     */
    public JSONObject createReport(int id,
                                   String medCorpName,
                                   String medDateString,
                                   String comments,
                                   String reportType,
                                   int fileType) {
        // Used both to create and to edit a report, as decided by id.
        JSONObject request = getContextJsonObj("EditImgPhyExam");
        try {
            JSONObject mQrInfo = new JSONObject();
            // An id of 0 leaves the key out entirely, so the same builder produces the create
            // form; any other value, including a negative one, is sent and marks an edit.
            if (id != 0) {
                mQrInfo.put("id", id);
            }
            mQrInfo.put("medCorpName", medCorpName);
            mQrInfo.put("medDateString", medDateString);
            mQrInfo.put("comments", comments);
            mQrInfo.put("reportType", reportType);
            mQrInfo.put("fileType", fileType);
            // orderby is always "desc", whatever the caller passes.
            mQrInfo.put("orderby", "desc");

            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询用户任务方案列表
     * 接口:HealthPlan
     * data:{
     * pagesize:分页大小
     * pageno:页
     * orderby:排序 desc/asc
     * plantype:计划类型
     * typeid:任务类型id
     * }
     *
     * @param pageSize
     * @param pageNO
     * @param isDESC
     * @return
     */
    public JSONObject getTaskList(
            final int pageSize,
            final int pageNO,
            final boolean isDESC,
            int planType,
            int typeid
    ) {
        // Builds the HealthPlan list query with a boolean sort flag.
        JSONObject request = getContextJsonObj("HealthPlan");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pageSize);
            mQrInfo.put("pageno", pageNO);
            // isDESC true sends "desc" and false sends "asc"; the key here is "orderby", unlike
            // getHealthPlanEntity and getTaskPlan, which send "oderby" with a caller string.
            mQrInfo.put("orderby", isDESC ? "desc" : "asc");
            mQrInfo.put("plantype", planType);
            mQrInfo.put("typeid", typeid);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The payload is logged through CLog.e after it is complete.
        CLog.e("--健康方案列表请求json--", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 查询方案详情
     * 接口:PlanDetails
     * 参数:{planid:方案id  sourcetype:方案类型}
     *
     * @param planid
     * @return
     */
    public JSONObject getPlanDetail(String planid, int type) {
        // The type parameter is sent under the key "sourcetype", and planid as a string.
        JSONObject request = getContextJsonObj("PlanDetails");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("planid", planid);
            mQrInfo.put("sourcetype", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 百度推送绑定
     * 接口BaiDuBinding
     * 参数:{channelid, userid}
     *
     * @return
     */
    public JSONObject onBind(String userId, String channelId) {
        // The parameters come in as (userId, channelId) but are put in the order channelid,
        // userid; the keys are lowercase.
        JSONObject request = getContextJsonObj("BaiDuBinding");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("channelid", channelId);
            mQrInfo.put("userid", userId);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 推送响应
     * cmd：PushMsgResp(推送信息)
     * data
     * ut(通知唯一标示)
     *
     * @return
     */
    public JSONObject onPushMessageResp(String ut) {
        // ut is the only payload field.
        JSONObject request = getContextJsonObj("PushMsgResp");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("ut", ut);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询任务类型
     * cmd：PlanType
     */
    public JSONObject getTaskType() {
        // Header only; getTaskTotal below builds the identical PlanType request.
        return getContextJsonObj("PlanType");

    }

    /**
     * 资讯列表[cmd: 'InfoList', data: {categoryid: categoryid, strid: strid, type: type, count: count}]
     *
     * @param categoryid 分类id
     * @param strid      起始项id
     * @param type
     * @param count
     * @return
     */
    public JSONObject getInformationListReques(String categoryid, String strid, String type, int count) {
        // strid and type are strings and count is an int, all sent as given.
        JSONObject request = getContextJsonObj("InfoList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("categoryid", categoryid);
            mQrInfo.put("strid", strid);
            mQrInfo.put("type", type);
            mQrInfo.put("count", count);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解决咨询[cmd: 'SolveAdvisory', data: {id: id, content: content, star: star, type: type}]
     *
     * @param id
     * @return
     */
    public JSONObject getConsultSolveReques(int id, String content, String star, String type) {
        // star is a string here, while getEvaluate sends star as an int.
        JSONObject request = getContextJsonObj("SolveAdvisory");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            mQrInfo.put("content", content);
            mQrInfo.put("star", star);
            mQrInfo.put("type", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 运动分类列表[cmd: 'SportType', data: {id: id}]
     *
     * @return
     */
    public JSONObject getSportTypeReques(int id) {
        // id is the only payload field, sent as an int.
        JSONObject request = getContextJsonObj("SportType");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 图片上传[cmd: 'ImgUp', data: {type: type,id: id, ordernum: ordernum}]
     * ordernum 为 0 时不提交
     *
     * @return
     */
    public JSONObject getUpImgReques(int type, int id, int ordernum) {
        // Builds an ImgUp payload with type and id, and ordernum only when it is set.
        JSONObject request = getContextJsonObj("ImgUp");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("id", id);
            // An ordernum of 0 leaves the key out; any non-zero value, including a negative one,
            // is sent.
            if (ordernum != 0)
                mQrInfo.put("ordernum", ordernum);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 图片上传[cmd: 'ImgUp', data: {type, id, fileSize, fileType, fileName, ordernum}]
     * ordernum 为 0 时不提交
     *
     * @return
     */
    public JSONObject getNewUpImgReques(int type, int id, int ordernum, int fileSize, int fileType, String fileName) {
        // fileName is logged before the request is built; a null fileName is passed to CLog.e as
        // is.
        CLog.e("filename", fileName);
        // Same ImgUp command as getUpImgReques, adding fileSize, fileType and fileName.
        JSONObject request = getContextJsonObj("ImgUp");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("id", id);
            mQrInfo.put("fileSize", fileSize);
            mQrInfo.put("fileType", fileType);
            mQrInfo.put("fileName", fileName);
            // The same zero rule as getUpImgReques applies to ordernum; fileSize and fileType are
            // always sent, even when 0.
            if (ordernum != 0)
                mQrInfo.put("ordernum", ordernum);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 推送消息
     * 接口PushMessage，参数type
     */
    public JSONObject getPushReques(int type) {
        // type is the only payload field.
        JSONObject request = getContextJsonObj("PushMessage");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查版本
     * 接口CheckUp
     * 参数:vercode
     *
     * @param vercode
     * @return
     */
    public JSONObject getCheckVerReques(String vercode) {
        // vercode is sent as a string.
        JSONObject request = getContextJsonObj("CheckUp");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("vercode", vercode);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取广场图
     * 接口DistrictImg
     * 参数:districttype
     *
     * @param type
     * @return
     */
    public JSONObject getADImageReques(String type) {
        // The parameter type is sent under the key "districttype".
        JSONObject request = getContextJsonObj("DistrictImg");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("districttype", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 活动列表
     * [cmd:"ActivityList",data:{pagesize:分页大小,pageno:页,orderby:排序 desc/asc}]
     *
     * @return
     */
    public JSONObject getActListReques(final int pageSize, final int pageNO, final boolean isDESC) {
        // Same sort flag rule as getTaskList: true gives "desc" and false gives "asc".
        JSONObject request = getContextJsonObj("ActivityList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pageSize);
            mQrInfo.put("pageno", pageNO);
            mQrInfo.put("orderby", isDESC ? "desc" : "asc");
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 活动报名
     * cmd: ActivityEnroll
     * data:{activityId, mobile, name, id_no}
     *
     * @param actId
     * @param userName
     * @param mobile
     * @param cardId
     * @return
     */
    public JSONObject getActEnrollReques(int actId, String userName, String mobile, String cardId) {
        // The parameters userName and cardId map to the keys "name" and "id_no"; actId goes to
        // "activityId".
        JSONObject request = getContextJsonObj("ActivityEnroll");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("activityId", actId);
            mQrInfo.put("mobile", mobile);
            mQrInfo.put("name", userName);
            mQrInfo.put("id_no", cardId);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询某个活动
     * cmd:ActivityDetail
     * data:{activityId}
     *
     * @param actId
     * @return
     */
    public JSONObject getActDetailReques(int actId) {
        // The parameter actId is sent as "activityId".
        JSONObject request = getContextJsonObj("ActivityDetail");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("activityId", actId);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询专题分类
     * cmd:SubjectSectionList
     *
     * @return
     */
    public JSONObject getSubjectSectionListReques(final int pageSize, final int pageNO, final boolean isDESC) {
        // Same three paging fields as getActListReques, sent to a different command.
        JSONObject request = getContextJsonObj("SubjectSectionList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pageSize);
            mQrInfo.put("pageno", pageNO);
            mQrInfo.put("orderby", isDESC ? "desc" : "asc");
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询某个专题分类下话题列表
     * cmd:SubjectList
     *
     * @param sectionId
     * @param pageSize
     * @param pageNO
     * @param isOrderByTime true 按创建时间 false 按热度
     * @return
     */
    public JSONObject getSubjectListReques(int sectionId, int pageSize, final int pageNO, final boolean isOrderByTime) {
        // The sort flag maps to words rather than directions: true gives "time" and false gives
        // "hot".
        JSONObject request = getContextJsonObj("SubjectList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pageSize);
            mQrInfo.put("pageno", pageNO);
            mQrInfo.put("sectionid", sectionId);
            mQrInfo.put("orderby", isOrderByTime ? "time" : "hot");
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发布新话题
     * cmd:SubjectPub
     * 内容为空时以标题作为内容
     *
     * @param sectionId
     * @param title
     * @param content
     * @return
     */
    public JSONObject getSubjectPubReques(int sectionId, String title, String content) {
        // Builds a new topic; content falls back to title when empty.
        JSONObject request = getContextJsonObj("SubjectPub");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("sectionid", sectionId);
            mQrInfo.put("title", title);
            // When content is null or "", title is sent in its place, so "content" is never
            // missing unless title is null too. The null check comes first, so content.equals is
            // never called on null.
            mQrInfo.put("content", content == null || content.equals("") ? title : content);
            // clientid is always "android" in this builder, while getSubjectDiscussPub takes
            // clientid from its caller.
            mQrInfo.put("clientid", "android");
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 我的话题
     * cmd:MySubjectList
     * data:{pagesize, pageno, type, orderby}
     *
     * @param pagesize
     * @param pageno
     * @param type
     * @param orderby
     * @return
     */
    public JSONObject getMyTopicReques(int pagesize, int pageno, int type, String
            orderby) {
        // orderby is a free-form caller string here, with no boolean mapping.
        JSONObject request = getContextJsonObj("MySubjectList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pagesize);
            mQrInfo.put("pageno", pageno);
            mQrInfo.put("type", type);
            mQrInfo.put("orderby", orderby);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询某个话题回复列表
     * cmd:SubjectReplyList
     *
     * @param id
     * @param pagesize
     * @param pageno
     * @return
     */
    public JSONObject getTopicDetail(int id, int pagesize, final int pageno) {
        // pagesize and pageno are sent as given alongside the topic id.
        JSONObject request = getContextJsonObj("SubjectReplyList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            mQrInfo.put("pagesize", pagesize);
            mQrInfo.put("pageno", pageno);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除某个话题
     * cmd:SubjectDelete
     *
     * @param id
     * @return
     */
    public JSONObject getDeleteTopic(String id) {
        // The parameter id is sent under the key "subjectid".
        JSONObject request = getContextJsonObj("SubjectDelete");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("subjectid", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除评论
     * cmd:SubjectDiscussDelete
     *
     * @param id
     * @return
     */
    public JSONObject getDeleteTopicReply(String id) {
        // The parameter id is sent under the key "discussid".
        JSONObject request = getContextJsonObj("SubjectDiscussDelete");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("discussid", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 撤销操作
     * cmd:BusinessRevoke
     *
     * @param businesstype
     * @param businessid
     * @param optype
     * @return
     */
    public JSONObject getBusinessRevoke(String businesstype, String businessid, int optype) {
        // businesstype and businessid are strings and optype is an int.
        JSONObject request = getContextJsonObj("BusinessRevoke");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("businesstype", businesstype);
            mQrInfo.put("businessid", businessid);
            mQrInfo.put("optype", optype);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发表评论
     * cmd:SubjectDiscussPub
     * data:{
     * String clientid, String subjectid_client,String content,String img
     * }
     *
     * @return
     */
    public JSONObject getSubjectDiscussPub(String clientid, String subjectid_client, String
            content, String img) {
        // All four fields are caller strings; a null img drops the "img" key.
        JSONObject request = getContextJsonObj("SubjectDiscussPub");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("clientid", clientid);
            mQrInfo.put("subjectid_client", subjectid_client);
            mQrInfo.put("content", content);
            mQrInfo.put("img", img);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 点赞
     * cmd:BusinessClick
     *
     * @param businesstype
     * @param businessid
     * @param optype
     * @param cnt
     * @return
     */
    public JSONObject getBusinessClick(String businesstype, String businessid, int optype, int cnt) {
        // Same fields as getBusinessRevoke plus the int cnt, sent to BusinessClick.
        JSONObject request = getContextJsonObj("BusinessClick");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("businesstype", businesstype);
            mQrInfo.put("businessid", businessid);
            mQrInfo.put("optype", optype);
            mQrInfo.put("cnt", cnt);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询当天任务
     * 接口:TodayTask
     * 参数:{tasktime:任务时间}
     *
     * @param time
     * @return
     */
    public JSONObject getTodayTaskEntity(String time) {
        // The parameter time is sent as "tasktime".
        JSONObject request = getContextJsonObj("TodayTask");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("tasktime", time);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 营养建议
     * 接口:DietaryAdvice
     * 参数:{diettime:饮食时间}
     *
     * @param time
     * @return
     */
    public JSONObject getTodayFoodEntity(String time) {
        // The parameter time is sent as "diettime".
        JSONObject request = getContextJsonObj("DietaryAdvice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("diettime", time);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送验证码
     * 接口：Authentication
     * 参数：{mobile：手机号，type:验证码类型}
     *
     * @return
     */
    public JSONObject getAuthenticationEntity(String phoneNum, int type) {
        // Only mobile and type are sent; getCodeReques, which uses the same command, also adds
        // cardid.
        JSONObject request = getContextJsonObj("Authentication");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("mobile", phoneNum);
            mQrInfo.put("type", type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 任务列表查询
     * 接口:HealthPlan
     * 参数:{pagesize, pageno, oderby, plantype, typeid}
     *
     * @return
     */
    public JSONObject getHealthPlanEntity(int pagesize, int pageno, String oderby, int
            plantype, int typeid) {
        // Identical to getTaskPlan, key for key. The sort key is spelled "oderby", not the
        // "orderby" used by getTaskList, so the HealthPlan builders do not produce interchangeable
        // payloads.
        JSONObject request = getContextJsonObj("HealthPlan");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pagesize);
            mQrInfo.put("pageno", pageno);
            mQrInfo.put("oderby", oderby);
            mQrInfo.put("plantype", plantype);
            mQrInfo.put("typeid", typeid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /***
     * 用户认证
     * 接口:UserAuth
     * 参数:{mobile:手机号,type:验证码类型,code:验证码}
     *
     * @param mobile
     * @param type
     * @param code
     * @return
     */
    public JSONObject getUserAuthEntity(String mobile, int type, String code) {
        // Sends mobile, type and code for the UserAuth command.
        JSONObject request = getContextJsonObj("UserAuth");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("mobile", mobile);
            mQrInfo.put("type", type);
            mQrInfo.put("code", code);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 重置密码
     * 接口:ResetPas
     * 参数:{password, token}
     *
     * @param password
     * @param token
     * @return
     */
    public JSONObject getResetPas(String password, String token) {
        // This token is part of the payload, separate from the cached token in the header.
        JSONObject request = getContextJsonObj("ResetPas");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("password", password);
            mQrInfo.put("token", token);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 完成任务
     * 接口:ComplTask
     * 参数:{"taskid":任务id,examid: 方案Id}
     *
     * @param taskid
     * @param examid
     * @return
     */
    public JSONObject getTaskFinish(int taskid, int examid) {
        // taskid and examid are both ints.
        JSONObject request = getContextJsonObj("ComplTask");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("taskid", taskid);
            mQrInfo.put("examid", examid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加体验号
     * cmd==AddExper
     * 参数:{"code":体验号}
     *
     * @param code
     * @return
     */
    public String onAddVip(String code) {
        // Returns the serialized request text instead of the JSONObject, so callers get a string
        // they cannot modify further.
        JSONObject request = getContextJsonObj("AddExper");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("code", code);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // toString runs after the try, producing compact JSON text of header plus payload.
        return request.toString();
    }

    /**
     * 体验号列表
     * cmd==ExperRecor
     * 参数:{"pageSize":分页大小,"pageNo":页}
     *
     * @return
     */
    public String getVipList(int pageSize, int pageNo) {
        // The paging keys here are camelCase ("pageSize", "pageNo"), unlike the lowercase keys of
        // the other paged builders.
        JSONObject request = getContextJsonObj("ExperRecor");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pageSize", pageSize);
            mQrInfo.put("pageNo", pageNo);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Returned as text, like onAddVip.
        return request.toString();
    }

    /**
     * 查询用户方案
     * 接口:HealthPlan
     * data:{pagesize, pageno, oderby, plantype, typeid}
     *
     * @return
     */
    public JSONObject getTaskPlan(int pagesize, int pageno, String oderby, int plantype, int typeid) {
        // Same payload as getHealthPlanEntity, including the "oderby" key.
        JSONObject request = getContextJsonObj("HealthPlan");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("pagesize", pagesize);
            mQrInfo.put("pageno", pageno);
            mQrInfo.put("oderby", oderby);
            mQrInfo.put("plantype", plantype);
            mQrInfo.put("typeid", typeid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询任务类型
     * cmd：PlanType
     */
    public JSONObject getTaskTotal() {
        // Builds the same header-only PlanType request as getTaskType.
        return getContextJsonObj("PlanType");
    }

    /**
     * 保存饮食摄入量
     * 接口:SaveIntakeamo
     * data:{planid, deittime, diet:[{id, data:[{type, recoamo}]}]}
     *
     * @param sfe
     * @return
     */
    public JSONObject saveFoodNum(SaveTodayFoodEntity sfe) {
        // Converts a SaveTodayFoodEntity into nested arrays: one object per diet entry, each
        // holding an array of type and recoamo pairs.
        JSONObject request = getContextJsonObj("SaveIntakeamo");
        try {
            JSONArray dietArr = new JSONArray();
            // sfe.diet and every dietData.data list must be non-null; an empty diet list gives
            // "diet": [].
            for (int i = 0; i < sfe.diet.size(); i++) {
                JSONObject dietobject = new JSONObject();
                SaveTodayFoodEntity.DietData dietData = sfe.diet.get(i);
                dietobject.put("id", dietData.id);
                JSONArray foodArr = new JSONArray();
                // The inner loop runs once per food item of the current diet entry. Two diet
                // entries with three items each give a diet array of two objects, each with a data
                // array of three.
                for (int j = 0; j < dietData.data.size(); j++) {
                    JSONObject foodobject = new JSONObject();
                    SaveTodayFoodEntity.Data foodData = dietData.data.get(j);
                    foodobject.put("type", foodData.type);
                    foodobject.put("recoamo", foodData.recoamo);
                    foodArr.put(foodobject);
                }
                // The inner array is attached only after it is filled, and each diet object is
                // added to dietArr only after its data is attached.
                dietobject.put("data", foodArr);
                dietArr.put(dietobject);
            }
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("planid", sfe.planid);
            // The key is spelled "deittime", matching the field name sfe.deittime.
            mQrInfo.put("deittime", sfe.deittime);
            mQrInfo.put("diet", dietArr);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建或编辑方案
     * 接口:CreatePplan
     * data:{planname, plandesc, sourcetype, planlength, planid, starttime, endtime, pubtime, state, type, charge, data:[任务列表]}
     */
    public String onCreatePlan(PlanDataEntity entity) {
        // Serializes a PlanDataEntity with its task list and returns the request as text.
        JSONObject request = getContextJsonObj("CreatePplan");
        try {
            JSONArray taskArr = new JSONArray();
            // getData() is called on each pass and must not return null; an empty list gives an
            // empty task array.
            for (int i = 0; i < entity.getData().size(); i++) {
                UserTaskEntity taskEntity = entity.getData().get(i);
                JSONObject taskobject = new JSONObject();
                // Fourteen fields are copied per task; a getter returning null drops that key from
                // the task object.
                taskobject.put("taskid", taskEntity.getTaskid());
                taskobject.put("taskname", taskEntity.getTaskname());
                taskobject.put("target", taskEntity.getTarget());
                taskobject.put("remindtime", taskEntity.getRemindtime());
                taskobject.put("tasktype", taskEntity.getTasktype());
                taskobject.put("typename", taskEntity.getTypename());
                taskobject.put("timetype", taskEntity.getTimetype());
                taskobject.put("exesugge", taskEntity.getExesugge());
                taskobject.put("strength", taskEntity.getStrength());
                taskobject.put("tasksource", taskEntity.getTasksource());
                taskobject.put("exetime", taskEntity.getExetime());
                taskobject.put("isupdate", taskEntity.getIsupdate());
                taskobject.put("remcontent", taskEntity.getRemcontent());
                taskobject.put("pojecttype", taskEntity.getPojecttype());
                taskArr.put(taskobject);
            }
            JSONObject planobject = new JSONObject();
            planobject.put("planname", entity.getPlanname());
            planobject.put("plandesc", entity.getPlandesc());
            planobject.put("sourcetype", entity.getSourcetype());
            planobject.put("planlength", entity.getPlanlength());
            planobject.put("planid", entity.getPlanid());
            planobject.put("starttime", entity.getStarttime());
            planobject.put("endtime", entity.getEndtime());
            planobject.put("pubtime", entity.getPubtime());
            planobject.put("state", entity.getState());
            planobject.put("type", entity.getType());
            // charge is read through entity.getDiet(), so getDiet() must return non-null or this
            // line throws NullPointerException.
            planobject.put("charge", entity.getDiet().getCharge());
            // The task array becomes a "data" field inside the plan object, which is itself the
            // request's "data", so tasks sit at data.data.
            planobject.put("data", taskArr);
            request.put("data", planobject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Logged after building and before serializing, so the log shows exactly the payload sent.
        CLog.e("createplan", String.valueOf(request.opt("data")));
        return request.toString();
    }


    /**
     * 查询体检报告详情
     * cmd: ImgPhyExamDetails
     * data:{id: 报告id}
     */
    public JSONObject getPictureReportDetail(int reportid) {
        // reportid is an int here, while getExaminationDeleteReportReques takes its id as a
        // string.
        JSONObject request = getContextJsonObj("ImgPhyExamDetails");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", reportid);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Returned after the try, so a build failure never reaches this point.
        return request;
    }

    /**
     * 删除体检图片
     * cmd: DelPhyExamImg
     * data:{ids:[{id}]}
     */
    public JSONObject deleteImages(ArrayList<Integer> ids) {
        // Each id is wrapped in its own object: ids [5, 9] give {"ids":[{"id":5},{"id":9}]}.
        JSONObject request = getContextJsonObj("DelPhyExamImg");
        try {
            JSONArray array = new JSONArray();
            // A null list throws NullPointerException, and an empty one sends "ids": []. A null
            // element makes put drop that object's "id" key, leaving an empty object in the array.
            for (int i = 0; i < ids.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("id", ids.get(i));
                array.put(object);
            }
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("ids", array);
            request.put("data", mQrInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The built payload is logged through CLog.e.
        CLog.e("hhh", String.valueOf(request.opt("data")));
        return request;
    }

    /**
     * 停止方案
     * cmd: StopPlan
     */
    public JSONObject onStopPlan(String planid) {
        // planid is a string and is the only payload field.
        JSONObject request = getContextJsonObj("StopPlan");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("planid", planid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 非法举报
     * cmd: IiiegalReport
     * data:{id, newstype, reptype}
     *
     * @param id
     * @param newstype
     * @param reptype
     * @return
     */
    public JSONObject getIiiegalReport(String id, int newstype, int reptype) {
        // id is a string, while newstype and reptype are ints.
        JSONObject request = getContextJsonObj("IiiegalReport");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            mQrInfo.put("newstype", newstype);
            mQrInfo.put("reptype", reptype);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询体检照片
     * cmd: ImgPhyExamReport
     * data:{orderby}
     *
     * @param timeType
     * @return
     */
    public JSONObject getExaminationPhotosReques(int timeType) {
        // The int timeType is sent under the key "orderby" as a number, unlike the "asc"/"desc"
        // strings other builders send under that key.
        JSONObject request = getContextJsonObj("ImgPhyExamReport");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("orderby", timeType);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除体检照片
     * cmd: DelImgPhyExam
     * data:{id: 报告id}
     *
     * @param id 报告id
     * @return
     */
    public JSONObject getExaminationDeleteReportReques(String id) {
        // id is a string here, sent under the key "id".
        JSONObject request = getContextJsonObj("DelImgPhyExam");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送评价
     * cmd: Assess
     * data:{id, type, content, star}
     *
     * @param id
     * @param type
     * @param content
     * @return
     */
    public JSONObject getEvaluate(String id, String type, String content, int star) {
        // star is an int here, while getConsultSolveReques sends it as a string.
        JSONObject request = getContextJsonObj("Assess");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("id", id);
            mQrInfo.put("type", type);
            mQrInfo.put("content", content);
            mQrInfo.put("star", star);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 积分通知
     * cmd:PointsNotice
     * data:{businType(业务类型id), serviceid(业务id)}
     *
     * @return
     */
    public JSONObject sendPointsNoticeReques(int businType, String serviceid) {
        // The two-argument form sends serviceid; passing null drops it, making the payload the
        // same as the one-argument overload.
        JSONObject request = getContextJsonObj("PointsNotice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("businType", businType);
            mQrInfo.put("serviceid", serviceid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overload that sends only businType, with no serviceid key.
     */
    public JSONObject sendPointsNoticeReques(int businType) {
        JSONObject request = getContextJsonObj("PointsNotice");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("businType", businType);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询用户信息
     * cmd： UserInfo
     *
     * @return
     */
    public JSONObject getUserInfo() {
        // Header only; the UserInfo request relies on the header token to identify the user.
        return getContextJsonObj("UserInfo");
    }

    /**
     * 上传图片
     * cmd: ImgUp
     * data:{type, fileName, id, fileSize:0, ordernum:0, fileType:1}
     *
     * @return
     */
    public JSONObject getImgUp(int type, String fileName, int id) {
        // Unlike getUpImgReques, this sends ordernum even at 0 and fixes fileSize to 0 and
        // fileType to 1.
        JSONObject request = getContextJsonObj("ImgUp");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("type", type);
            mQrInfo.put("fileName", fileName);
            mQrInfo.put("id", id);

            // These three values are constants, not parameters, so callers cannot change them
            // through this builder.
            mQrInfo.put("fileSize", 0);
            mQrInfo.put("ordernum", 0);
            mQrInfo.put("fileType", 1);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * optype is the only payload field for DeviceList.
     */
    public JSONObject getDeviceList(int optype) {
        JSONObject request = getContextJsonObj("DeviceList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("optype", optype);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getMemberList() {
        // Header only, for the MemberList command.
        return getContextJsonObj("MemberList");
    }

    public JSONObject getFamiliesList() {
        // Header only; the command is "RelationHome".
        return getContextJsonObj("RelationHome");
    }

    public JSONObject getParameterEntity() {
        // Header only; the command is "ApiParameter".
        return getContextJsonObj("ApiParameter");
    }

    public JSONObject getHealthRisk() {
        // Header only; the command is "RiskPrompt".
        return getContextJsonObj("RiskPrompt");
    }

    /**
     * code and realtName are sent as given; the "realtName" key matches the one used by
     * getUerInfoReques.
     */
    public JSONObject setRealtName(String code, String realtName) {
        JSONObject request = getContextJsonObj("SetRealtName");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("code", code);
            mQrInfo.put("realtName", realtName);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 好友注册
     *
     * @param nickname
     * @param password
     * @param birth
     * @param code
     * @param realtName
     * @param sex
     * @param height
     * @return
     */
    public JSONObject getFriendRegister(String nickname, String password, String birth, String code, String realtName,
                                        int sex, int height) {
        // Seven fields as in getRegistReques, but with birth and realtName in place of age and
        // token, and height as an int rather than a string.
        JSONObject request = getContextJsonObj("FriendRegister");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("nickname", nickname);
            mQrInfo.put("password", password);
            mQrInfo.put("birth", birth);
            mQrInfo.put("realtName", realtName);
            mQrInfo.put("sex", sex);
            mQrInfo.put("height", height);
            mQrInfo.put("code", code);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 关注好友
     * cmd: Attention
     * data:{optype, personid}
     */
    public JSONObject getAttention(int optype, String personid) {
        // optype is an int and personid a string.
        JSONObject request = getContextJsonObj("Attention");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("optype", optype);
            mQrInfo.put("personid", personid);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * personId goes under the lowercase key "personid" in an UnMember request.
     */
    public JSONObject getUnAttention(String personId) {
        JSONObject query = getContextJsonObj("UnMember");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("personid", personId);
            query.put("data", mQrInfo);
            return query;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getServiceIntroduction(){
        // Header only, for the ServiceIntrod command.
        return getContextJsonObj("ServiceIntrod");
    }



    /**
     * queryTime is an int here, while getPersonalConversation takes a long; the page size key is
     * camelCase "pageSize".
     */
    public JSONObject getServiceDocumentary(int  queryTime,int pageSize) {
        JSONObject request = getContextJsonObj("ServiceList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("queryTime",queryTime);
            mQrInfo.put("pageSize",pageSize);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


    }




    /**
     * queryTime is a long, and the page size goes under lowercase "pagesize", unlike
     * getServiceDocumentary.
     */
    public JSONObject getPersonalConversation(long queryTime,int pageSize,int type) {
        JSONObject request = getContextJsonObj("ConsultList");
        try {
            JSONObject mQrInfo = new JSONObject();
            mQrInfo.put("queryTime",queryTime);
            mQrInfo.put("pagesize",pageSize);
            mQrInfo.put("type",type);
            request.put("data", mQrInfo);
            return request;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
