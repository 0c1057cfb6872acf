package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's special (chronic-disease) management programs.
 */
public class MySpeciaManagementListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<MySpeciaManagement> data;

    public static class MySpeciaManagement implements Serializable {
        private static final long serialVersionUID = 1L;
        /** The program's id, the "id" extra of SpecialManagementActivity. */
        public int id;
        public String name;
        public String icon;
        public String desc;
    }
}
