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

        /** The program's name. */
        public String name;
        /** Its targets (ManagementTargetAdapter rows). */
        public SpecialManageTarget target;
        /** The record table: column dates and one row per measured item or group. */
        public List<String> recordDates;
        public List<RecordRow> records;

        /** type 0 an item, 1 a group title, 2 an item with unit and warn levels; one value per date. */
        public static class RecordRow implements Serializable {
            private static final long serialVersionUID = 1L;
            public int type;
            public String title;
            public String unit;
            public List<String> values;
            public List<Integer> warnLevels;
        }

        public static class SpecialManageTarget implements Serializable {
            private static final long serialVersionUID = 1L;
            public List<SpecialManageTargetItem> list;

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
