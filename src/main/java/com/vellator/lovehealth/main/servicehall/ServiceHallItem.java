/*
 * Mutable data holder for the service hall page: a group name, counters, an entry logo and detail
 * link, a VIP flag, a fail time, a VIP link and a list of HealthMdItem entries. Every accessor
 * reads or writes its field directly, with no checks.
 */
package com.vellator.lovehealth.main.servicehall;

import java.util.ArrayList;

public class ServiceHallItem {
    private String groupName;
    private int healthManNum;
    /**
     * Both pending counters start at 0, so an item whose counts are never set reports zero.
     */
    private int unConsult = 0;
    private int unService = 0;

    private String enterLogo;
    private String enterDetailUrl;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning and passes them
     * through unchanged.
     */
    private int vipFlag;
    private String failTime;
    private String vipUrl;
    
    private ArrayList<HealthMdItem> healthMd;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHealthManNum() {
        return healthManNum;
    }

    public void setHealthManNum(int healthManNum) {
        this.healthManNum = healthManNum;
    }

    public int getUnConsult() {
        return unConsult;
    }

    public void setUnConsult(int unConsult) {
        this.unConsult = unConsult;
    }

    public int getUnService() {
        return unService;
    }

    public void setUnService(int unService) {
        this.unService = unService;
    }

    public String getEnterLogo() {
        return enterLogo;
    }

    public void setEnterLogo(String enterLogo) {
        this.enterLogo = enterLogo;
    }

    public String getEnterDetailUrl() {
        return enterDetailUrl;
    }

    public void setEnterDetailUrl(String enterDetailUrl) {
        this.enterDetailUrl = enterDetailUrl;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getFailTime() {
        return failTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item; it is null
     * until setHealthMd is called.
     */
    public ArrayList<HealthMdItem> getHealthMd() {
        return healthMd;
    }

    public void setHealthMd(ArrayList<HealthMdItem> healthMd) {
        this.healthMd = healthMd;
    }

}
