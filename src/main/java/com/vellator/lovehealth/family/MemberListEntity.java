package com.vellator.lovehealth.family;

import com.vellator.lovehealth.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Member-list response. data may be null, which the list screen treats as having no members.
 */
public class MemberListEntity extends BaseEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    public ArrayList<MemberEntity> data;

    public class MemberEntity implements Serializable {
        public String birth;
        public String head;
        public String height;
        public String mobile;
        public String personid;
        public String realtName;
        /**
         * 1 is male and 2 is female. Other values are shown as unknown.
         */
        public int sex;
    }
}
