/*
 * Payload of the main-page response, held by MainEntity.data. It carries an app version block, the
 * user, three lists (mation, hotsubject, hotactivit), four unread counters, several page URLs and
 * a RiskPrompt. Every field has a plain getter and setter with no checks, so objects and lists are
 * null and counters 0 until set.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The nested classes here are static, so every NewDynaItem, HotActivityItem, HotSubjectItem,
 * AppEnity, MationItem or Information can be built and parsed on its own.
 */
public class MainItem {
	/**
	 * Typed with the nested AppEnity below, not a top-level class; null until setApp is called.
	 */
	private AppEnity app;

	private UserInfo user;

	/**
	 * The setters store the caller's list reference and the getters hand the same object back, not
	 * a copy, so changes made through either side show up in both.
	 */
	private ArrayList<MationItem> mation;
	private ArrayList<HotSubjectItem> hotsubject;
	private ArrayList<HotActivityItem> hotactivit;

	/**
	 * Same four counter names as LoginEntity.LoginItem, but without initializers; as ints they
	 * still default to 0.
	 */
	private int unnewscount;
	private int unconsucount;
	private int unphycount;
	private int untaskcount;
	/**
	 * 添加电子病历 url
	 */
	private String healtUrl;

	/**
	 * 心血管风险评估接口
	 */
	private String cyBpUrl;

	private String moreMedrptUrl;

	public String getMoreMedrptUrl() {
		return moreMedrptUrl;
	}

	/**
	 * The parameter name is capitalised, so the plain assignment reaches the field; renaming it to
	 * moreMedrptUrl without adding this would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setMoreMedrptUrl(String MoreMedrptUrl) {
		moreMedrptUrl = MoreMedrptUrl;
	}

	public String getCyBpUrl() {
		return cyBpUrl;
	}

	public void setCyBpUrl(String cyBpUrl) {
		this.cyBpUrl = cyBpUrl;
	}

	public String getHealtUrl() {
		return healtUrl;
	}

	public void setHealtUrl(String healtUrl) {
		this.healtUrl = healtUrl;
	}

	/**
	 * Declared among the methods rather than with the other fields; placement has no effect on
	 * behaviour.
	 */
	private RiskPrompt riskPrompt;

	public RiskPrompt getRiskPrompt() {
		return riskPrompt;
	}

	public void setRiskPrompt(RiskPrompt riskPrompt) {
		this.riskPrompt = riskPrompt;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public int getUnnewscount() {
		return unnewscount;
	}

	public void setUnnewscount(int unnewscount) {
		this.unnewscount = unnewscount;
	}

	public int getUnconsucount() {
		return unconsucount;
	}

	public void setUnconsucount(int unconsucount) {
		this.unconsucount = unconsucount;
	}

	public int getUnphycount() {
		return unphycount;
	}

	public void setUnphycount(int unphycount) {
		this.unphycount = unphycount;
	}

	public int getUntaskcount() {
		return untaskcount;
	}

	public void setUntaskcount(int untaskcount) {
		this.untaskcount = untaskcount;
	}

	public ArrayList<MationItem> getMation() {
		return mation;
	}

	public void setMation(ArrayList<MationItem> mation) {
		this.mation = mation;
	}

	public AppEnity getApp() {
		return app;
	}

	public void setApp(AppEnity app) {
		this.app = app;
	}

	public ArrayList<HotSubjectItem> getHotsubject() {
		return hotsubject;
	}

	public void setHotsubject(ArrayList<HotSubjectItem> hotsubject) {
		this.hotsubject = hotsubject;
	}

	public ArrayList<HotActivityItem> getHotactivit() {
		return hotactivit;
	}

	public void setHotactivit(ArrayList<HotActivityItem> hotactivit) {
		this.hotactivit = hotactivit;
	}

	/**
	 * 患友动态对象
	 * 
	 */
	public static class NewDynaItem {
		/**
		 * vipFlag has no initializer and reads 0 until setVipFlag is called; the strings read
		 * null.
		 */
		private String nickname;
		private String headimg;
		private int vipFlag;
		/**
		 * 动态的内容
		 * */
		private String content;
		/**
		 * 发表动态的时间
		 * */
		private String time;

		public String getHeadimg() {
			return headimg;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getVipFlag() {
			return vipFlag;
		}

		public void setVipFlag(int vipFlag) {
			this.vipFlag = vipFlag;
		}

	}

	/**
	 * 热门活动对象
	 * 
	 */
	public static class HotActivityItem {
		/**
		 * strtime and endtime are kept as strings exactly as set, with no parsing, so nothing here
		 * checks that the start comes before the end.
		 */
		private String actid;
		private String actname;
		private String strtime;
		private String endtime;
		/**
		 * Both counters are ints that read 0 until set.
		 */
		private int isenroll;
		private int enroocnt;

		public String getActid() {
			return actid;
		}

		public void setActid(String actid) {
			this.actid = actid;
		}

		public String getActname() {
			return actname;
		}

		public void setActname(String actname) {
			this.actname = actname;
		}

		public String getStrtime() {
			return strtime;
		}

		public void setStrtime(String strtime) {
			this.strtime = strtime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public int getIsenroll() {
			return isenroll;
		}

		public void setIsenroll(int isenroll) {
			this.isenroll = isenroll;
		}

		public int getEnroocnt() {
			return enroocnt;
		}

		public void setEnroocnt(int enroocnt) {
			this.enroocnt = enroocnt;
		}

	}

	/**
	 * 热门主题对象
	 * 
	 */
	public static class HotSubjectItem {

		/**
		 * clickcnt and replcnt are held as strings, so numeric use needs a parse by the caller,
		 * which throws on null or non-digit text.
		 */
		private String subjectname;
		private String sectname;
		private String clickcnt;
		private String replcnt;
		private String time;
		private String subjectid;

		public String getSubjectname() {
			return subjectname;
		}

		public void setSubjectname(String subjectname) {
			this.subjectname = subjectname;
		}

		public String getSubjectid() {
			return subjectid;
		}

		public void setSubjectid(String subjectid) {
			this.subjectid = subjectid;
		}

		public String getSectname() {
			return sectname;
		}

		public void setSectname(String sectname) {
			this.sectname = sectname;
		}

		public String getClickcnt() {
			return clickcnt;
		}

		public void setClickcnt(String clickcnt) {
			this.clickcnt = clickcnt;
		}

		public String getReplcnt() {
			return replcnt;
		}

		public void setReplcnt(String replcnt) {
			this.replcnt = replcnt;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * The app version block of the main page. CheckUpdataEntity carries an AppEntity instead.
	 */
	public static class AppEnity {
		/**
		 * vercode and isup are ints that read 0 until set; vername, appurl and message read null.
		 */
		private String vername;
		private int vercode;
		private int isup;
		private String appurl;
		private String message;

		public int getVercode() {
			return vercode;
		}

		public void setVercode(int vercode) {
			this.vercode = vercode;
		}

		public String getVername() {
			return vername;
		}

		public void setVername(String vername) {
			this.vername = vername;
		}

		public int getIsup() {
			return isup;
		}

		public void setIsup(int isup) {
			this.isup = isup;
		}

		public String getAppurl() {
			return appurl;
		}

		public void setAppurl(String appurl) {
			this.appurl = appurl;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}

	/**
	 * 服务机构发布的资讯
	 * */
	public static class MationItem {
		/**
		 * Each getter returns exactly what its setter stored; imgtype reads 0 and the string
		 * fields null until set.
		 */
		private String title;
		private String imgurl;
		private String weburl;
		private int imgtype;
		private String comment;
		private String serviceid;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getWeburl() {
			return weburl;
		}

		public void setWeburl(String weburl) {
			this.weburl = weburl;
		}

		public int getImgtype() {
			return imgtype;
		}

		public void setImgtype(int imgtype) {
			this.imgtype = imgtype;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getServiceid() {
			return serviceid;
		}

		public void setServiceid(String serviceid) {
			this.serviceid = serviceid;
		}

	}

	/**
	 * One speech or video of the speech stage, as listed in ResVO.
	 */
	public static class Information implements Serializable {
		/**
		 * Apart from this serialVersionUID the class declares no fields, so a serialized instance
		 * carries no data of its own.
		 */
		private static final long serialVersionUID = 1L;
	}

}
