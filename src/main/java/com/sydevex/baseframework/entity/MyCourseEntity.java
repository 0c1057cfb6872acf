/*
 * Describes one page of a user's courses: paging counters plus Items, each with an id, name,
 * picture, summary, learn date, entry mode and progress counters.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 我的课程
 */
public class MyCourseEntity extends BaseEntity {

    /**
     * code : 100000
     * data : {"items":[{"id":"56","name":"这是多个课时的课程","picUrl":"","summary":"","learnTime":"2021-07-22","enterMode":1},{"id":"51","name":"отный","picUrl":"","summary":"","learnTime":"2021-07-21","enterMode":1}],"pageCount":2,"pageNo":1,"pageSize":2,"recordCount":4}
     */

    public Data data;

    /**
     * In the sample, pageSize 2 and recordCount 4 give pageCount 2, and pageNo 1 is the first of
     * those pages.
     */
    public static class Data {
        /**
         * items : [{"id":"56","name":"这是多个课时的课程","picUrl":"","summary":"","learnTime":"2021-07-22","enterMode":1},{"id":"51","name":"отный","picUrl":"","summary":"","learnTime":"2021-07-21","enterMode":1}]
         * pageCount : 2
         * pageNo : 1
         * pageSize : 2
         * recordCount : 4
         */

        public List<Items> items;
        public int pageCount;
        public int pageNo;
        public int pageSize;
        public int recordCount;

        public static class Items {
            /**
             * id : 56
             * name : 这是多个课时的课程
             * picUrl :
             * summary :
             * learnTime : 2021-07-22
             * enterMode : 1
             */

            public int id;
            public String name;
            public String picUrl;
            public String summary;
            public String learnTime;
            /**
             * The value is 1 in both sample items; ResVO.Course documents 0 as open access and 1
             * as enrollment required.
             */
            public int enterMode;
            /**
             * learnRate, userCount and lessonNum are not in the sample and keep Java's default 0
             * unless set.
             */
            public int learnRate;
            public int userCount;
            public int lessonNum;
        }
    }
}
