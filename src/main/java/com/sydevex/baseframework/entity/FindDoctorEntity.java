package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "find a doctor" list: the teams a user can consult.
 */
public class FindDoctorEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** Each team: id, name, organisation and logo, type (2: doctor group) and open mode. */
    public ArrayList<Group> data;

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        public String groupId;
        public String serviceName;
        public String hmoName;
        public String hmoLogo;
        public int groupType;
        public int openMode;
    }
}
