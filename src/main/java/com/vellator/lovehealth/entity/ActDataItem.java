/*
 * Plain data holder for one activity or service entry. It carries an id, a name, start and end
 * times as strings, an icon and content, share and app URLs, four counters and five int status
 * codes. It is the item type of ActEntity's page and the data of ActDetailEntity. Setters store
 * values as given, with no validation or conversion.
 */
package com.vellator.lovehealth.entity;

public class ActDataItem {
    private int id;//Y,int,服务ID
    private String name;//Y,String,活动主题
    private String starttime;//Y,String,开始时间
    private String endtime;//Y,String,结束时间
    private String icon;//Y,String,图标链接
    private String content;//Y,String,内容

	/**
	 * The string fields read null until set, and the int counters and codes read 0.
	 */
	private String app_url;//;Y,String,APP网址
    private int enrollcnt;//;Y,int,报名量
    private int goodcnt;//;Y,int,点赞量
    private int sharecnt;//;Y,int,分享量
    private int clickcnt;//;Y,int,点击量

    /**
     * The setter accepts any int, so values outside the listed 0 to 4 range are stored unchanged.
     */
    private int state;//;Y,int,服务状态 0:全部 1:可使用，2：审核中 3:未通过 4:已失效
    private int is_enroll;//;Y,int,是否报名
    private int is_public;//;N,int,公共服务(0:报名服务 1:公共服务)
    private int enroll_state; //;Y,int,报名状态(0:未报名，1:已报名)
    /**
     * The listed codes are 0, 1 and 3, with no 2, and nothing here rejects other values.
     */
    private int provider_type;//;Y,int,提供方类型(0机构,1政府,3个人)

    private String share_url;//;Y,String,分享地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors keep the field's underscore, so bean-style introspection sees the property as
     * app_url; the same holds for is_enroll, is_public, enroll_state, provider_type and share_url.
     */
    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getEnrollcnt() {
        return enrollcnt;
    }

    public void setEnrollcnt(int enrollcnt) {
        this.enrollcnt = enrollcnt;
    }

    public int getGoodcnt() {
        return goodcnt;
    }

    public void setGoodcnt(int goodcnt) {
        this.goodcnt = goodcnt;
    }

    public int getSharecnt() {
        return sharecnt;
    }

    public void setSharecnt(int sharecnt) {
        this.sharecnt = sharecnt;
    }

    public int getClickcnt() {
        return clickcnt;
    }

    public void setClickcnt(int clickcnt) {
        this.clickcnt = clickcnt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_enroll() {
        return is_enroll;
    }

    public void setIs_enroll(int is_enroll) {
        this.is_enroll = is_enroll;
    }

    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public int getEnroll_state() {
        return enroll_state;
    }

    public void setEnroll_state(int enroll_state) {
        this.enroll_state = enroll_state;
    }

    public int getProvider_type() {
        return provider_type;
    }

    public void setProvider_type(int provider_type) {
        this.provider_type = provider_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
