/*
 * Response entity that carries a list of MemberEntity rows in its public data field.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberListEntity extends BaseEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    public ArrayList<MemberEntity> data;
}
