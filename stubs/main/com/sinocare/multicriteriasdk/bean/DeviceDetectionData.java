// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.bean;

/** One reading from a meter; only the part for the meter's kind is set. */
public class DeviceDetectionData {
    private String createTime;
    private SnDataBp snDataBp;
    private SnDataEaka snDataEaka;
    private SnDataCardioCbek snDataCardioCbek;

    public DeviceDetectionData() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public SnDataBp getSnDataBp() {
        return snDataBp;
    }

    public SnDataEaka getSnDataEaka() {
        return snDataEaka;
    }

    public void setSnDataEaka(SnDataEaka snDataEaka) {
        this.snDataEaka = snDataEaka;
    }

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    public void setSnDataCardioCbek(SnDataCardioCbek snDataCardioCbek) {
        this.snDataCardioCbek = snDataCardioCbek;
    }

    @Override
    public String toString() {
        return "DeviceDetectionData{createTime=" + createTime + "}";
    }
}
