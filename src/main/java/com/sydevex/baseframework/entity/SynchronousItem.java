/*
 * Holds one synchronisation reply payload: lasttime, a list of UpdataItem records changed on the
 * server, and two lists of DeleteItem for deleted and saved records. The three lists and lasttime
 * are read through getters only; the other fields are public and read directly. DeleteItem pairs a
 * local id with a serverId, while UpdataItem carries its value, time and source as Strings.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Synchronisation reply payload: the records changed, deleted and saved on the server since lasttime.
 */
public class SynchronousItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A long that reads 0 when unset.
     */
    private long lasttime;
    private ArrayList<UpdataItem> datas;
    private ArrayList<DeleteItem> deletes;
    /**
     * Reuses DeleteItem, so a saved record carries only its id and serverId.
     */
    private ArrayList<DeleteItem> save;
    public String huaweiError;
    public String huaweiErrMsg;
    public String huaweiSn;
    public int huaweiErrCode;
    public String privacyBackUrl;

    public long getLasttime() {
        return lasttime;
    }

    public ArrayList<UpdataItem> getDatas() {
        return datas;
    }

    public ArrayList<DeleteItem> getDeletes() {
        return deletes;
    }

    public ArrayList<DeleteItem> getSave() {
        return save;
    }

    public static class DeleteItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String serverId;

        public String getId() {
            return id;
        }

        public String getServerId() {
            return serverId;
        }
    }

    public static class UpdataItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String serverId;
        private String type;
        private String value;
        /**
         * Both time and value are Strings; any conversion to numbers or dates is left to the
         * caller.
         */
        private String time;
        private String source;
        private String deviceName;
        private String companyId;
        private String companyName;

        public String getServerId() {
            return serverId;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getTime() {
            return time;
        }

        public String getSource() {
            return source;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
