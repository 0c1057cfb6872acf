/*
 * Carries the family member information reply as one public Data object whose fields are read and
 * written directly, with no accessors.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Family member information reply.
 */
public class RelationUserEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String relateid;
        public String personid;
        public String name;
        public String relateName;
        public String head;
        public String sex;
        public String birth;
        public String height;
        public String mobile;
        /**
         * Because it is an int, it reads 0 when unset, while the String fields read null.
         */
        public int optType;
    }
}
