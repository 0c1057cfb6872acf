/*
 * Keeps the signed-in user's profile, session token, unread counters and many app flags in one
 * private SharedPreferences file, with each identity or contact value AES-encrypted before
 * storage. The profile fields are loaded into memory once by initialize() and then served from
 * memory. Their setters write through: each one puts the value, commits at once and only then
 * updates the field, so memory and disk agree after every call. Many other values, such as vip
 * state, points and the chat and question flags, are read from preferences on each call under keys
 * that end with the current userId. clear() wipes the file and reloads the defaults, and
 * setToken() calls it when the token becomes empty.
 */
package com.sydevex.baseframework.util;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravodor.android.util.AESSecurity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.UserInfo;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Process-wide single instance reached through getInstance(); the constructor is private, so all
 * callers share the same preferences handle, editor and in-memory fields.
 */
public class UserCache {
	private static UserCache mUserCache;
	/**
	 * Created on first use; construction reads the whole preferences file, so the application
	 * context from HealthApplication must already exist by the first call.
	 */
	public static UserCache getInstance(){
		if(mUserCache == null){
			mUserCache = new UserCache();
		}
		return mUserCache;
		
	}
	//consult
//	未读消息数：未读新闻、未读咨询回复、未读血压计量、未读任务
//	轮询时间：默认120秒
	private final String PREFERENCE_USERINFO = "cache_user";
	/**
	 * Prefix only; the stored key is this text followed by the caller's voice key, giving one
	 * entry per voice.
	 */
	private final String USER_VOICES = "user_voices_cache";
	private final String IS_CHAT_VISIBLE = "is_chat_visible";
	private final String IS_SKIP_QUESTION = "is_skip_question";
	private final String KEY_UNREADNEWS_COUNT = "unnewscount";
	private final String KEY_UNREADCONSULT_COUNT = "unconsucount";
	private final String KEY_UNREADPHY_COUNT = "unphycount";
	private final String KEY_UNREADTASK_COUNT = "untaskcount";
	private final String KEY_POOLTIME = "polltime";
	private final String KEY_HEALTH_AIM_URL = "url";
	
	
	/**
	 * Keys from here down to the token are the ones initialize() loads into fields, so after any
	 * clear() they come back with their defaults rather than as null.
	 */
	private final String KEY_USERID = "userid";
	private final String KEY_PERSONID = "personid";
	private final String KEY_LOGINNAME = "loginname";
	private final String KEY_NAME = "name";
	
	private final String KEY_ISAUTH = "isauth";
	private final String KEY_ISSURVEYED = "issurveyed";
	
	
	private final String KEY_SEX = "sex";
	private final String KEY_BIRTH = "birth";
	private final String KEY_HEIGHT = "height";
	private final String KEY_PARAMETER = "parameter";
	
	
	
	private final String KEY_CARDTYPE = "cardtype";
	private final String KEY_CARDID = "cardid";
	private final String KEY_MOBILE = "mobile";
	private final String KEY_EMAIL = "email";
	private final String KEY_CORPNAME = "corpname";
	
	private final String KEY_HEAD = "head";
	private final String KEY_NICK = "nick";
	
	private final String KEY_ENROLL_MOBILE = "enroll_mobile";
	
	private final String KEY_PLAN = "userPlan";
	
	// 积分
	private final String KEY_POINTS = "points";
	// 是否是签约vip
	private final String KEY_IS_VIP = "isvip";
	private final String KEY_CHANNELID = "channel_id";// 推送channelId
	private final String KEY_VIP_FAIL_TIME = "vip_fail_time";// 签约会员失效时间

	// 关怀内容

	private final String KEY_CARE_BMI = "care_bmi";
	private final String KEY_CARE_BP = "care_bp";
	private final String KEY_CARE_GLU = "care_glu";
	private final String KEY_CARE_AU = "care_au";
	
	private final String KEY_TOKEN = "token";
	private final String KEY_USER_FIRST_17 = "first_new_17";
	
	/**
	 * In-memory copies of the stored values, kept equal to disk by initialize() and the
	 * write-through setters.
	 */
	private boolean careBMI;
	private boolean careBP;
	private boolean careGLU;
	private boolean careAU;
	
	private boolean authed;
	private boolean surveyed;
	
	//consult
	private int unReadNewsCount;
	private int unReadConsultCount;
	private int unReadPhyCount;
	private int unReadTaskCount;
	private String healthAimUrl;
	//轮询时间
	private int poolTime;
	
	private int height;
	
	private int cardType;
	private int sex;
	private String name;
	private String nickName;
	private String head;
	private String userId;
	private String personId;
	private String loginName;
	private String birth;
	private String cardId;
	private String mobile;
	private String email;
	private String corpName;
	private String enrollMobile;
	
	private String token;
	
	// 积分
	private int points;
	// 是否是vip
	private int isVip;

	/**
	 * One shared editor serves every write; each setter commits right after its put, so a later
	 * setter never commits an earlier caller's pending change by surprise.
	 */
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * These static keys carry no userId suffix, so they are shared by every account that signs in
	 * on the device.
	 */
	private static final String IS_LOGINED = "is_logined";

	private static final String PLAN_START_TIME = "planStatrTime";

	private static final String PLAN_END_TIME = "planEndTime";

	private static final String PLAN_ID = "planId";

	private static final String KEY_SERVICE_ID = "serviceId";
	private static final String KEY_ATTENTION_HMO_ID = "attentionHmoId";
	private static final String KEY_SERVICE_HALL_ICON = "serviceHallIcon";
	private static final String KEY_SERVICE_HALL_NAME = "serviceHallName";
	private static final String KEY_ALARMS = "alarms";
	private static final String KEY_DEVICE_INFO = "deviceInfo";
	private static final String KEY_HW_AUTH_TIMES = "hwAuthTimes";
	private static final String KEY_IS_RECEIVE_PE = "isReceivePE";
	private static final String KEY_LAST_PEDOMETER_SYNC_DATE = "lastPedometerSyncDate";
	private static final String KEY_SIGN_RANK_LIST = "signRankList";
	private static final String KEY_SIGN_OTHER_LIST = "signOtherList";
	private static final String KEY_MY_ECARD_STATUS = "myECardStatus";
	private static final String KEY_MY_ECARD_NUM = "myECardNum";
	private static final String KEY_MY_ECARD_TYPE = "myECardType";
	private static final String KEY_BANK_CODE = "bankCode";
	private static final String KEY_BANK_NAME = "bankName";
	private static final String KEY_SANNUO_MAC = "sannuoMac";
	private static final String KEY_SANNUO_DEVICE_NAME = "sannuoDeviceName";
	private static final String KEY_SANNUO_EA18_MAC = "sannuoEA18Mac";
	private static final String KEY_SANNUO_EA18_DEVICE_NAME = "sannuoEA18DeviceName";
	private static final String KEY_SANNUO_SLX120_MAC = "sannuoSLX120Mac";
	private static final String KEY_SANNUO_SLX120_DEVICE_NAME = "sannuoSLX120DeviceName";

	/**
	 * Opens the private file named by PREFERENCE_USERINFO and fills every cached field before the
	 * instance is handed out.
	 */
	private UserCache() {
		context = HealthApplication.getContext();
		preferences = context.getSharedPreferences(PREFERENCE_USERINFO,Context.MODE_PRIVATE);
		editor = preferences.edit();
		initialize();
	}

	/**
	 * Rebuilds every cached field from disk, taking the defaults when a key is missing: zero for
	 * counters, 120 for the poll time, 1 for sex and card type, and 170 for height.
	 */
	private void initialize() {
		unReadNewsCount = preferences.getInt(KEY_UNREADNEWS_COUNT, 0);
		unReadConsultCount = preferences.getInt(KEY_UNREADCONSULT_COUNT, 0);
		unReadPhyCount = preferences.getInt(KEY_UNREADPHY_COUNT, 0);
		unReadTaskCount = preferences.getInt(KEY_UNREADTASK_COUNT, 0);
		poolTime = preferences.getInt(KEY_POOLTIME, 120);
		
		// Defaults for encrypted keys are themselves encrypted, so decrypt() gets the same kind of
		// input whether the key exists or not.
		String encryEmpty = AESSecurity.encrypt("");
		String encrySaveDate = AESSecurity.encrypt("1980-08-01");
		// Each encrypted value is stored as ciphertext and decrypted here, so the fields hold
		// plain text.
		userId = AESSecurity.decrypt(preferences.getString(KEY_USERID, encryEmpty));
		personId = AESSecurity.decrypt(preferences.getString(KEY_PERSONID, encryEmpty));
		loginName = AESSecurity.decrypt(preferences.getString(KEY_LOGINNAME, encryEmpty));
		name = AESSecurity.decrypt(preferences.getString(KEY_NAME, encryEmpty));
		
		
		
		// Plain ints and booleans are stored unencrypted; only string profile values go through
		// AESSecurity.
		sex = preferences.getInt(KEY_SEX, 1);
		birth = AESSecurity.decrypt(preferences.getString(KEY_BIRTH, encrySaveDate));
		height = preferences.getInt(KEY_HEIGHT, 170);//未登录身高默认170
		cardType = preferences.getInt(KEY_CARDTYPE, 1);
		cardId = AESSecurity.decrypt(preferences.getString(KEY_CARDID, encryEmpty));
		mobile = AESSecurity.decrypt(preferences.getString(KEY_MOBILE, encryEmpty));
		email = AESSecurity.decrypt(preferences.getString(KEY_EMAIL, encryEmpty));
		corpName = AESSecurity.decrypt(preferences.getString(KEY_CORPNAME, encryEmpty));
		
		head = AESSecurity.decrypt(preferences.getString(KEY_HEAD, encryEmpty));
		nickName = AESSecurity.decrypt(preferences.getString(KEY_NICK, encryEmpty));
		
		enrollMobile = AESSecurity.decrypt(preferences.getString(KEY_ENROLL_MOBILE, encryEmpty));
		
		authed = preferences.getBoolean(KEY_ISAUTH, false);
		surveyed = preferences.getBoolean(KEY_ISSURVEYED, false);
		
		careBMI = preferences.getBoolean(KEY_CARE_BMI, false);
		careBP = preferences.getBoolean(KEY_CARE_BP, false);
		careGLU = preferences.getBoolean(KEY_CARE_GLU, false);
		careAU = preferences.getBoolean(KEY_CARE_AU, false);
		
		// Unlike the other encrypted keys, the default here is null rather than encrypted text.
		token = AESSecurity.decrypt(preferences.getString(KEY_TOKEN, null));
	}

	/**
	 * Wipes every key in the file, including per-user suffixed entries, device bindings and the
	 * login flag, then reloads the defaults into memory.
	 */
	public void clear() {
		editor.clear();
		editor.commit();
		initialize();
		// initialize() does not touch healthAimUrl, and getHealthAimUrl() returns the cached value
		// whenever it is non-null, so without this reset the old URL would outlive the wipe.
		healthAimUrl = null;
	}

	/**
	 * Copies a profile reply into the cache with one commit per setter, so a failure part-way
	 * leaves the earlier fields already saved.
	 */
	public void update(UserInfo user) {
		
		setHeight(user.getHeight());
		
		// Mobile and head are written only when the reply has a non-empty value, so a reply that
		// omits them keeps the cached ones; every other field is overwritten even with an empty
		// value.
		if(!TextUtils.isEmpty(user.getMobile())){
			setMobile(user.getMobile());
		}
		setEmail(user.getEmail());
		setNickName(user.getNickname());
		if(!TextUtils.isEmpty(user.getHead())){
			setHead(user.getHead());
		}
		setName(user.getName());
		setSex(user.getSex());
		setBirth(user.getBirth());
		// setCardType silently ignores values above 5, so an out-of-range card type leaves the
		// previous one in place.
		setCardType(user.getCardtype());
		setCardId(user.getCardid());
		setCorpName(user.getCorpname());

		// These three are stored under keys suffixed with the current userId, for example userId
		// "u1" writes points to "pointsu1", so they follow whichever user id is set when update
		// runs.
		setIsVip(user.getVipFlag());//vip
		setPoints(user.getPoints());//积分
		setVipFailTime(user.getFailTime());//失效日期
	}

	/**
	 * Set the user id before update(user), because the vip, points and fail-time values it writes use
	 * keys suffixed with userId; called the other way round, they would land under the previous
	 * user's keys.
	 */
	public void update(LoginEntity.LoginItem loginItem) {
		// ques may be null and is checked below; user is used without a check, so a login item
		// without a user fails with a NullPointerException.
		UserInfo user = loginItem.getUser();
		LoginEntity.Ques ques = loginItem.getQues();
		//个人信息
		setUserId(user.getUserid());
		setPersonId(user.getPersonId());
		setLoginName(user.getLoginname());
		
		update(user);

		//个人信息其他
		setAuth(user.getIsauth() == 1);
		// The server codes differ: auth counts as true only for value 1, while surveyed counts as
		// true only for value 2.
		setSurveyed(user.getIssurveyed() == 2);

		setHealthAimUrl(loginItem.getHealthAimUrl());
		//关怀
		if(ques!=null){
		// The four care flags are only written when ques is non-null; otherwise the previous
		// user's flags stay in place until clear().
		setCareBMI(ques.getBmi()== 1);
		setCareBP(ques.getBp()== 1);
		setCareGLU(ques.getGlu() ==1);
		setCareAU(ques.getAu() ==1);
		}
		
		//未读消息数
		setUnReadNewsCount(loginItem.getUnnewscount());
		setUnReadConsultCount(loginItem.getUnconsucount());
		setUnReadPhyCount(loginItem.getUnphycount());
		// After the counts, the poll time string goes through Integer.parseInt, which throws
		// NumberFormatException for null or non-numeric text such as "2m"; a parsed "60" is
		// stored, while "0" parses but setPoolTime then drops it.
		setUnReadTaskCount(loginItem.getUntaskcount());
		
		//轮询时间
		setPoolTime(Integer.parseInt(loginItem.getPolltime()));
		
	}

	public int getUnReadNewsCount() {
		return unReadNewsCount;
	}

	/**
	 * Write-through pattern repeated by every cached setter: put, commit synchronously, then
	 * update the field read by the getter.
	 */
	public void setUnReadNewsCount(int unReadNewsCount) {
		editor.putInt(KEY_UNREADNEWS_COUNT, unReadNewsCount);
		editor.commit();
		this.unReadNewsCount = unReadNewsCount;
	}

	/**
	 * Loaded lazily from disk on first call and then cached; a stored null keeps the field null,
	 * so such a value is read from disk again on every call.
	 */
	public String getHealthAimUrl() {
		if(healthAimUrl==null){
			healthAimUrl = preferences.getString(KEY_HEALTH_AIM_URL, null);
		}
	return healthAimUrl;
	}

	public void setHealthAimUrl(String healthAimUrl) {
		editor.putString(KEY_HEALTH_AIM_URL, healthAimUrl);
		editor.commit();
		this.healthAimUrl = healthAimUrl;
	}

	public int getUnReadConsultCount() {
		return unReadConsultCount;
	}
	
	/**
	 * Returns null when no path was saved for this voice key.
	 */
	public String getVoicesFileName(String pVoices) {
		return preferences.getString(USER_VOICES + pVoices, null);
		
	}

	public void setVoicesFileName(String pVoices, String pPath) {
		editor.putString(USER_VOICES + pVoices, pPath);
		editor.commit();
	}

	public void setUnReadConsultCount(int unReadConsultCount) {
		editor.putInt(KEY_UNREADCONSULT_COUNT, unReadConsultCount);
		editor.commit();
		this.unReadConsultCount = unReadConsultCount;
	}

	public int getUnReadPhyCount() {
		return unReadPhyCount;
	}

	public void setUnReadPhyCount(int unReadPhyCount) {
		editor.putInt(KEY_UNREADPHY_COUNT, unReadPhyCount);
		editor.commit();
		this.unReadPhyCount = unReadPhyCount;
	}

	public int getUnReadTaskCount() {
		return unReadTaskCount;
	}

	public void setUnReadTaskCount(int unReadTaskCount) {
		editor.putInt(KEY_UNREADTASK_COUNT, unReadTaskCount);
		editor.commit();
		this.unReadTaskCount = unReadTaskCount;
	}

	public int getPoolTime() {
		return poolTime;
	}

	/**
	 * Values of zero or below are ignored, so both disk and memory keep the previous interval (120
	 * by default).
	 */
	public void setPoolTime(int poolTime) {
		if(poolTime>0){
		editor.putInt(KEY_POOLTIME, poolTime);
		editor.commit();
		this.poolTime = poolTime;
		}
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Private, so only update(LoginItem) can change the user id; every userId-suffixed key depends
	 * on its value.
	 */
	private void setUserId(String userId) {
		editor.putString(KEY_USERID, AESSecurity.encrypt(userId));
		editor.commit();
		this.userId = userId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		editor.putString(KEY_PERSONID, AESSecurity.encrypt(personId));
		editor.commit();
		this.personId = personId;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * Also private, so the login name changes only through a login reply.
	 */
	private void setLoginName(String loginName) {
		editor.putString(KEY_LOGINNAME, AESSecurity.encrypt(loginName));
		editor.commit();
		this.loginName = loginName;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		editor.putString(KEY_NAME, AESSecurity.encrypt(name));
		editor.commit();
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		editor.putInt(KEY_SEX, sex);
		editor.commit();
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		editor.putString(KEY_BIRTH, AESSecurity.encrypt(birth));
		editor.commit();
		this.birth = birth;
	}
	
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		editor.putInt(KEY_HEIGHT, height);
		editor.commit();
		this.height = height;
	}
	
	/**
	 * Not cached, so the JSON is parsed again on every call; with nothing stored Gson gets an
	 * empty string and returns null, so callers must handle null.
	 */
	public ParameterEntity getParameter() {
		String parameter = preferences.getString(KEY_PARAMETER, "");
		Gson gson = new Gson();
		return gson.fromJson(parameter, ParameterEntity.class);
	}
	
	/**
	 * Stores the JSON text as given; it is only parsed when getParameter() is called, so malformed
	 * text makes that later call throw.
	 */
	public void setParameter(String parameter) {
		editor.putString(KEY_PARAMETER, parameter);
		editor.commit();
	}

	public int getCardType() {
		return cardType;
	}

	/**
	 * Only values up to 5 are accepted; anything larger is dropped without error.
	 */
	public void setCardType(int cardType) {
		if(cardType<=5){
		editor.putInt(KEY_CARDTYPE, cardType);
		editor.commit();
		this.cardType = cardType;
		}
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		editor.putString(KEY_CARDID, AESSecurity.encrypt(cardId));
		editor.commit();
		this.cardId = cardId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		editor.putString(KEY_MOBILE, AESSecurity.encrypt(mobile));
		editor.commit();
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		editor.putString(KEY_EMAIL, AESSecurity.encrypt(email));
		editor.commit();
		this.email = email;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		editor.putString(KEY_CORPNAME, AESSecurity.encrypt(corpName));
		editor.commit();
		this.corpName = corpName;
	}

	
	/**
	 * The key is suffixed with the current userId and defaults to true, so each user counts as
	 * first-time until setUserFirst(false) is called for that user id.
	 */
	public boolean getUserFirst() {
		CLog.e("start", KEY_USER_FIRST_17 + userId);
		return preferences.getBoolean(KEY_USER_FIRST_17+ userId, true);
	}

	
	public void setUserFirst(boolean pUserFirst) {
		CLog.e("start", KEY_USER_FIRST_17+ userId);
		editor.putBoolean(KEY_USER_FIRST_17+ userId, pUserFirst); 
		editor.commit();
	}
	
	/**
	 * Per-user flag: the stored key is the prefix followed by userId, so another account on the
	 * same device starts from false.
	 */
	public void setIsChatVisible(boolean pIsChatVisible) {
		editor.putBoolean(IS_CHAT_VISIBLE + userId, pIsChatVisible);
		editor.commit();
	}

	public boolean getIsChatVisible() {
		return preferences.getBoolean(IS_CHAT_VISIBLE+userId, false);

	}
	/**
	 * Writes the skip flag (the parameter name notwithstanding) under the per-user key that
	 * isSkipQuestion() reads.
	 */
	public void setSkipQuestion(boolean pIsChatVisible) {
		editor.putBoolean(IS_SKIP_QUESTION + userId, pIsChatVisible);
		editor.commit();
		
	}
	
	public boolean isSkipQuestion() {
		return preferences.getBoolean(IS_SKIP_QUESTION+userId, false);
		
	}
	
	/**
	 * Read from disk each call under the per-user key, with 2 as the default when the user has no
	 * stored value.
	 */
	public int getIsVip() {
		return preferences.getInt(KEY_IS_VIP + userId, 2);
	}
	
	public void setIsVip(int pIsVip) {
		editor.putInt(KEY_IS_VIP + userId, pIsVip);
		editor.commit();
	}

	/**
	 * Not suffixed, so the push channel id is shared by all accounts and survives until clear().
	 */
	public String getChannelId() {
		return preferences.getString(KEY_CHANNELID, "");
	}
	
	public void setChannelId(String channelId) {
		editor.putString(KEY_CHANNELID, channelId);
		editor.commit();
	}
	
	/**
	 * Per-user points, 0 when none is stored for the current userId.
	 */
	public int getPoints() {
		return preferences.getInt(this.KEY_POINTS + this.userId, 0);
	}
	
	public void setPoints(int pPoints) {
		editor.putInt(KEY_POINTS + userId, pPoints);
		editor.commit();
	}

	/**
	 * Per-user fail time; when no value was stored, a fixed default date string comes back.
	 */
	public String getVipFaitime() {
		return preferences.getString(KEY_VIP_FAIL_TIME + userId, "2015-01-20");
	}

	public void setVipFailTime(String pDate) {
		editor.putString(KEY_VIP_FAIL_TIME + userId, pDate);
		editor.commit();
	}
	
	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		editor.putString(KEY_HEAD, AESSecurity.encrypt(head));
		editor.commit();
		this.head = head;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nick) {
		editor.putString(KEY_NICK, AESSecurity.encrypt(nick));
		editor.commit();
		nickName = nick;
	}

	public boolean isAuth() {
		return authed;
	}

	public void setAuth(boolean isAuth) {
		editor.putBoolean(KEY_ISAUTH, isAuth);
		editor.commit();
		authed = isAuth;
	}
	
	public boolean isSurveyed() {
		return surveyed;
	}

	public void setSurveyed(boolean isSurveyed) {
		editor.putBoolean(KEY_ISSURVEYED, isSurveyed);
		editor.commit();
		surveyed = isSurveyed;
	}
	
	/**
	 * Kept apart from the token: clear() resets this to false, but a valid token alone does not
	 * set it.
	 */
	public boolean isLogined(){
		return preferences.getBoolean(IS_LOGINED, false);
	}
	public void setLogined(boolean pIsLogined){
		editor.putBoolean(IS_LOGINED, pIsLogined);
		editor.commit();
	}
/**
 * 是否关注BMI
 */
	public boolean isCareBMI() {
		return careBMI;
	}

	public void setCareBMI(boolean careBMI) {
		editor.putBoolean(KEY_CARE_BMI, careBMI);
		editor.commit();
		this.careBMI = careBMI;
	}
/**
 * 是否关注血压
 */
	public boolean isCareBP() {
		return careBP;
	}

	public void setCareBP(boolean careBP) {
		editor.putBoolean(KEY_CARE_BP, careBP);
		editor.commit();
		this.careBP = careBP;
	}
/**
 * 是否关注血糖
 */
	public boolean isCareGLU() {
		return careGLU;
	}

	public void setCareGLU(boolean careGLU) {
		editor.putBoolean(KEY_CARE_GLU, careGLU);
		editor.commit();
		this.careGLU = careGLU;
	}
/**
 * 是否关注尿酸
 */
	public boolean isCareAU() {
		return careAU;
	}

	/**
	 * Turning uric-acid care on also caps the app-wide value in APPCache at 4, for example a
	 * stored 6 becomes 4 while 3 is left as is; turning it off changes nothing there.
	 */
	public void setCareAU(boolean careAU) {
		editor.putBoolean(KEY_CARE_AU, careAU);
		editor.commit();
		this.careAU = careAU;
		
		APPCache appCache = HealthApplication.mAPPCache;
		if(careAU){
			if(appCache.getLatestData()>4){
				appCache.saveLatestData(4);
				
			}
		}
	}

	public String getToken() {
		return token;
	}

	/**
	 * The token is stored encrypted and cached in plain text; an empty or null token immediately
	 * triggers the invalid-token path below.
	 */
	public void setToken(String token) {
		editor.putString(KEY_TOKEN, AESSecurity.encrypt(token));
		editor.commit();
		this.token = token;
		// That path runs clear(), which also wipes the empty token just written, so the stored
		// token goes back to its default.
		if(TextUtils.isEmpty(token)){
			changeTokenState(false);
		}
	}
	/**
	 * Passing true does nothing; only false triggers the wipe and the notification.
	 */
	public void changeTokenState(boolean isValid){

		if(!isValid){
			// Clearing comes before the broadcast so that any receiver reading the cache already
			// sees the reset defaults.
			clear();
			// MainActivity's TokenInvalidBroadcastReceiver takes the user back to registration.
			LocalBroadcastManager.getInstance(HealthApplication.getContext()).sendBroadcast(new Intent("TokenInvalid"));
		}
	}

	public String getEnroolMobile() {
		return enrollMobile;
	}

	public void setEnroolMobile(String enrollMobile) {
		editor.putString(KEY_ENROLL_MOBILE, AESSecurity.encrypt(enrollMobile));
		editor.commit();
		this.enrollMobile = enrollMobile;
	}
	
	/**
	 * Plan start, end and id are plain strings without encryption or a userId suffix.
	 */
	public void setPlanStartTime(String pPlanStartTime) {
		editor.putString(PLAN_START_TIME, pPlanStartTime);
		editor.commit();
	}
	public void setPlanEndTime(String pPlanEndTime) {
		editor.putString(PLAN_END_TIME, pPlanEndTime);
		editor.commit();
	}
	public void setPlanID(String pPlanID) {
		editor.putString(PLAN_ID, pPlanID);
		editor.commit();
	}
	/**
	 * Both plan dates fall back to the same fixed default date string when unset.
	 */
	public String getPlanStartTime(){
		return preferences.getString(PLAN_START_TIME, "1990-01-10");
	}
	public String getPPlanEndTime(){
		return preferences.getString(PLAN_END_TIME, "1990-01-10");
	}
	public String getPlanID(){
		return preferences.getString(PLAN_ID, "");
	}
	
	/**
	 * Reads the value stored under the "userPlan" key, empty when unset.
	 */
	public String getFlag(){
		return preferences.getString(KEY_PLAN, "");
	}
	
	public void setFlag(String pFlag){
		editor.putString(KEY_PLAN, pFlag);
		editor.commit();
	}
	
	

	public void setServiceId(String serviceId) {
		editor.putString(KEY_SERVICE_ID, serviceId);
		editor.commit();
	}

	/**
	 * Id of the institution (hmo) the user follows; empty when none is followed.
	 */
	public String getAttentionHmoId() {
		return preferences.getString(KEY_ATTENTION_HMO_ID, "");
	}

	public void setAttentionHmoId(String attentionHmoId) {
		editor.putString(KEY_ATTENTION_HMO_ID, attentionHmoId);
		editor.commit();
	}

	/**
	 * Icon and name of the followed institution's service hall, shown on the splash screen.
	 */
	public String getServiceHallIcon() {
		return preferences.getString(KEY_SERVICE_HALL_ICON, "");
	}

	public void setServiceHallIcon(String serviceHallIcon) {
		editor.putString(KEY_SERVICE_HALL_ICON, serviceHallIcon);
		editor.commit();
	}

	public String getServiceHallName() {
		return preferences.getString(KEY_SERVICE_HALL_NAME, "");
	}

	public void setServiceHallName(String serviceHallName) {
		editor.putString(KEY_SERVICE_HALL_NAME, serviceHallName);
		editor.commit();
	}

	/**
	 * The last alarm clock list reply, stored as its JSON. With nothing stored (or a stored null
	 * reply) an empty entity without data is returned.
	 */
	public AlarmClockEntity getAlarms() {
		String alarms = preferences.getString(KEY_ALARMS, "");
		AlarmClockEntity entity = null;
		if (!TextUtils.isEmpty(alarms)) {
			entity = new Gson().fromJson(alarms, AlarmClockEntity.class);
		}
		return entity == null ? new AlarmClockEntity() : entity;
	}

	public void setAlarms(String alarms) {
		editor.putString(KEY_ALARMS, alarms);
		editor.commit();
	}

	/**
	 * Whether the device info has been fetched once for this login.
	 */
	public boolean hasDeviceInfo() {
		return preferences.getBoolean(KEY_DEVICE_INFO, false);
	}

	public void setDeviceInfo(boolean deviceInfo) {
		editor.putBoolean(KEY_DEVICE_INFO, deviceInfo);
		editor.commit();
	}

	/**
	 * Number of Huawei health authorisation attempts.
	 */
	public void setHwAuthTimes(int hwAuthTimes) {
		editor.putInt(KEY_HW_AUTH_TIMES, hwAuthTimes);
		editor.commit();
	}

	/**
	 * Set when the health card's physical examination item has been activated (web callback).
	 */
	public void setIsReceivePE(boolean isReceivePE) {
		// Suffixed with the current userId, so the flag belongs to whichever user is signed in
		// when it is set.
		editor.putBoolean(KEY_IS_RECEIVE_PE + userId, isReceivePE);
		editor.commit();
	}

	/**
	 * Date up to which the pedometer steps of the given user were synced; "" means sync anew.
	 */
	public void setLastPedometerSyncDate(String pUserId, String date) {
		// Suffixed with the user id passed in rather than the current userId, so callers can
		// record sync progress for a specific user.
		editor.putString(KEY_LAST_PEDOMETER_SYNC_DATE + pUserId, date);
		editor.commit();
	}

	/**
	 * Saved order of the sign cards (each card as a JSON object); null when none is saved.
	 */
	public List<JsonObject> getSignRankList() {
		return getJsonList(KEY_SIGN_RANK_LIST);
	}

	public void setSignRankList(List<JsonObject> signRankList) {
		editor.putString(KEY_SIGN_RANK_LIST, new Gson().toJson(signRankList));
		editor.commit();
	}

	public List<JsonObject> getSignOtherList() {
		return getJsonList(KEY_SIGN_OTHER_LIST);
	}

	public void setSignOtherList(List<JsonObject> signOtherList) {
		editor.putString(KEY_SIGN_OTHER_LIST, new Gson().toJson(signOtherList));
		editor.commit();
	}

	/**
	 * Returns null for a missing or empty entry; a list saved as null is stored as the JSON text
	 * "null", which Gson also turns back into null.
	 */
	private List<JsonObject> getJsonList(String key) {
		String json = preferences.getString(key, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// The anonymous TypeToken subclass keeps the generic List<JsonObject> type, so the
		// elements come back as JsonObject rather than untyped maps.
		return new Gson().fromJson(json, new TypeToken<List<JsonObject>>() {
		}.getType());
	}

	/**
	 * Status of the user's e-card (electronic account); 4 means opened.
	 */
	public int getMyECardStatus() {
		return preferences.getInt(KEY_MY_ECARD_STATUS, 0);
	}

	public void setMyECardStatus(int myECardStatus) {
		editor.putInt(KEY_MY_ECARD_STATUS, myECardStatus);
		editor.commit();
	}

	/**
	 * The card number is encrypted before storage, while the card type beside it is stored as
	 * plain text.
	 */
	public void setMyECardNum(String myECardNum) {
		editor.putString(KEY_MY_ECARD_NUM, AESSecurity.encrypt(myECardNum));
		editor.commit();
	}

	public void setMyECardType(String myECardType) {
		editor.putString(KEY_MY_ECARD_TYPE, myECardType);
		editor.commit();
	}

	/**
	 * Bank chosen for opening the e-card.
	 */
	public String getBankCode() {
		return preferences.getString(KEY_BANK_CODE, "");
	}

	public void setBankCode(String bankCode) {
		editor.putString(KEY_BANK_CODE, bankCode);
		editor.commit();
	}

	public String getBankName() {
		return preferences.getString(KEY_BANK_NAME, "");
	}

	public void setBankName(String bankName) {
		editor.putString(KEY_BANK_NAME, bankName);
		editor.commit();
	}

	/**
	 * Bound Sinocare (Sannuo) Bluetooth meters: the blood pressure meter, the EA18 (uric acid) and
	 * the SLX120 (blood lipids), each with its MAC address and device name; "" when none is bound.
	 */
	public String getSannuoMac() {
		// Device bindings use unsuffixed keys, so they are shared across accounts and are removed
		// only by clear() or by storing an empty value.
		return preferences.getString(KEY_SANNUO_MAC, "");
	}

	public void setSannuoMac(String sannuoMac) {
		editor.putString(KEY_SANNUO_MAC, sannuoMac);
		editor.commit();
	}

	public String getSannuoDeviceName() {
		return preferences.getString(KEY_SANNUO_DEVICE_NAME, "");
	}

	public void setSannuoDeviceName(String sannuoDeviceName) {
		editor.putString(KEY_SANNUO_DEVICE_NAME, sannuoDeviceName);
		editor.commit();
	}

	public String getSannuoEA18Mac() {
		return preferences.getString(KEY_SANNUO_EA18_MAC, "");
	}

	public void setSannuoEA18Mac(String sannuoEA18Mac) {
		editor.putString(KEY_SANNUO_EA18_MAC, sannuoEA18Mac);
		editor.commit();
	}

	public String getSannuoEA18DeviceName() {
		return preferences.getString(KEY_SANNUO_EA18_DEVICE_NAME, "");
	}

	public void setSannuoEA18DeviceName(String sannuoEA18DeviceName) {
		editor.putString(KEY_SANNUO_EA18_DEVICE_NAME, sannuoEA18DeviceName);
		editor.commit();
	}

	public String getSannuoSLX120Mac() {
		return preferences.getString(KEY_SANNUO_SLX120_MAC, "");
	}

	public void setSannuoSLX120Mac(String sannuoSLX120Mac) {
		editor.putString(KEY_SANNUO_SLX120_MAC, sannuoSLX120Mac);
		editor.commit();
	}

	public String getSannuoSLX120DeviceName() {
		return preferences.getString(KEY_SANNUO_SLX120_DEVICE_NAME, "");
	}

	public void setSannuoSLX120DeviceName(String sannuoSLX120DeviceName) {
		editor.putString(KEY_SANNUO_SLX120_DEVICE_NAME, sannuoSLX120DeviceName);
		editor.commit();
	}
}
