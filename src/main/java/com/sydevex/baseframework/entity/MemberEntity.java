/*
 * Holds one family member's profile as public fields that are read and written directly, with
 * every value except sex kept as text.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One family member of MemberListEntity.
 */
public class MemberEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String birth;
    public String head;
    public String height;
    public String mobile;
    public String personid;
    public String relateid;
    public String realtName;
    public int sex;
}
