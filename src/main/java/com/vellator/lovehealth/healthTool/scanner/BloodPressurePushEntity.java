package com.vellator.lovehealth.healthTool.scanner;

import java.io.Serializable;

/**
 * A blood-pressure reading pushed by a bound cloud monitor (push type 7, JSON content): the value
 * "high|low|rate", the time in epoch milliseconds, the device name and picture, the notification
 * text; the push id (serverId) and the sign type "BP" are set by the push handlers.
 */
public class BloodPressurePushEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;
    private String time;
    private String dname;
    private String pic;
    private String alert;
    private String type;
    private String serverId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
