/*
 * Nested public-field model: Data groups a count, the related users, the report types and the
 * reports. Every nested class is Serializable with its own serialVersionUID, so the whole tree can
 * be serialized in one piece.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Check report list reply: report types, related users and the reports.
 */
public class CheckReportEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public int medNumber;
        public List<RelationshipUser> relates;
        public List<Type> types;
        /**
         * Declared as ArrayList, unlike relates and types, so it can be passed where an ArrayList
         * is required without copying.
         */
        public ArrayList<Report> rpts;

        public static class RelationshipUser implements Serializable {
            private static final long serialVersionUID = 1L;

            public String relate;
            public String url;
        }

        public static class Type implements Serializable {
            private static final long serialVersionUID = 1L;

            public int type;
            public String name;
        }

        public static class Report implements Serializable {
            private static final long serialVersionUID = 1L;

            public String id;
            public String name;
            /**
             * Report.type and Type.type are both ints, and neither is validated here.
             */
            public int type;
            public int child_type;
            public int child_flag;
            public String exec_date;
            public int format;
            public String group;
            public int hmoFlag;
            public String message;
            public int progress;
            public int read_flag;
            public String rptUrl;
            public int state;
            /**
             * Defaults to false; it is not transient, so it is serialized with the rest of the
             * report.
             */
            public boolean uploading;
            public String url;
            public String year;
        }
    }
}
