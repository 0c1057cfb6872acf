/*
 * A plain holder for one topic row in a list. It keeps ids, counters and flags as ints and texts
 * as strings, each behind a trivial getter and setter. It performs no validation or conversion, so
 * every value comes back exactly as it was set. Unlike the wrapper entities it extends nothing,
 * and it reaches callers inside a PageEntity.
 */
package com.vellator.lovehealth.entity;

public class SubjectListItemEntity  {
    /***
     * 是否加v
     */
    private int vipFlag;

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * These two int flags have no documented values here. Like every int field in this class, they
     * read as 0 if never set.
     */
    private int is_fireball;
    private int is_chop;

    public int getIs_fireball() {
        return is_fireball;
    }

    public void setIs_fireball(int is_fireball) {
        this.is_fireball = is_fireball;
    }

    public int getIs_chop() {
        return is_chop;
    }

    public void setIs_chop(int is_chop) {
        this.is_chop = is_chop;
    }

    /****
     * 话题id
     */
    private int id;
    /****
     * 话题的url
     */
    private String pic;
    /****
     * 话题内容
     */
    private String content;
    private String title;
    /**
     * The counters are plain ints with no bounds check, so a setter can store a negative value.
     */
    private int goodcnt;// 点赞数
    private int sharecnt;// 分享数
    private int clickcnt;// 点击数
    private int discusscnt;// 评论数
    private int collectcnt;// 收藏数
    private String create_user;
    private String head;
    /**
     * The creation time stays a raw String; nothing here parses, formats or orders it.
     */
    private String create_time;
    private int is_top;// 是否置顶(0 否 1是)
    /**
     * 版块id
     */
    private int sectionid;
    /**
     * 版块名称
     */
    private String sectname;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getDiscusscnt() {
        return discusscnt;
    }

    public void setDiscusscnt(int discusscnt) {
        this.discusscnt = discusscnt;
    }

    public int getCollectcnt() {
        return collectcnt;
    }

    public void setCollectcnt(int collectcnt) {
        this.collectcnt = collectcnt;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_top() {
        return is_top;
    }

    /**
     * Any int is accepted here, so the 0/1 rule noted on the field is not enforced.
     */
    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    /**
     * The section id and name are stored per row; the id is separate from the sectionid that
     * SubjectListPageEntity keeps for a whole page.
     */
    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public String getSectname() {
        return sectname;
    }

    public void setSectname(String sectname) {
        this.sectname = sectname;
    }
}
