/*
 * Holds the service history reply as a public list of Data, one entry per group that served the
 * user, with its id, name, picture, int codes for type, open mode, creator type and state,
 * content, close time and a float rating.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Service history reply: the groups that served the user.
 */
public class DoctorServiceHistoryEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<Data> data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String groupId;
        public String groupName;
        public String groupPic;
        public int groupType;
        public int groupOpenMode;
        public int createrType;
        public int state;
        public String content;
        public String closeTime;
        public float evaluateRank;
    }
}
