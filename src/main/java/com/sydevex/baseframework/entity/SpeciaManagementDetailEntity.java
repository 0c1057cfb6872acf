package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Special management detail reply.
 */
public class SpeciaManagementDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public SpeciaManagementDetailData data;

    public static class SpeciaManagementDetailData implements Serializable {
        private static final long serialVersionUID = 1L;

        public static class SpecialManageTarget implements Serializable {
            private static final long serialVersionUID = 1L;

            public static class SpecialManageTargetItem implements Serializable {
                private static final long serialVersionUID = 1L;

                public int type;
                public String groupName;
                public String icon;
                public String curValue;
                public String recordTime;
                public String targetDesc;
                public String tips;
                public List<SpecialManageTargetItem> childList;
            }
        }
    }
}
