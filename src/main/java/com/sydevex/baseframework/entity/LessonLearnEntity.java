/*
 * Response payload holding learnRate as a string, as in the sample "80", unlike the int learnRate
 * fields in the course entities.
 */
package com.sydevex.baseframework.entity;

public class LessonLearnEntity extends BaseEntity {

    /**
     * data : {"learnRate":"80"}
     */

    public Data data;

    public static class Data {
        /**
         * learnRate : 80
         */

        public String learnRate;
    }
}
