/*
 * Describes a personal-service summary: profile fields, pending counts, several page URLs,
 * question entries and lists of health sign readings.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

public class MyServiceEntity extends BaseEntity {
    public MyServiceData data;

    public static class MyServiceData {
        public String name;
        public String age;
        public int gender;
        public int unphycount;
        public int unservice;
        public String tjyyUrl;
        public String zypgUrl;
        public String jsUrl;
        public String jkzcUrl;
        public String archivesUrl;
        public String archivesTitle;
        public List<AskJane> askJane;
        /**
         * myHealth and myHealthAll share the MySign type. MySign is static and Serializable, so it
         * can be stored or passed without a MyServiceData.
         */
        public List<MySign> myHealth;
        public List<MySign> myHealthAll;

        /**
         * Non-static, so each AskJane holds a reference to its enclosing MyServiceData.
         */
        public  class AskJane {
            public String describe;
            public String id;
            public String name;
            public String url;
        }

        public static class MySign implements Serializable{
            public String title;
            public int level;
            public String value;
            public String checkTime;
            public String unit;
            public String pureValue;
            public int index;
        }
    }
}
