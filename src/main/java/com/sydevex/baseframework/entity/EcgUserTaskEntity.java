/*
 * Response whose payload describes a user's ECG task: operate and status codes, a clock time such
 * as 08:51, a week string, and reuse and today flags.
 */
package com.sydevex.baseframework.entity;

public class EcgUserTaskEntity extends BaseEntity {

    /**
     * data : {"operate":1,"status":2,"taskclock":"08:51"}
     */

    public EcgUserTask data;

    public static class EcgUserTask {
        /**
         * operate : 1
         * status : 2
         * taskclock : 08:51
         */
        public int operate;
        public int status;
        public String taskclock;
        public String week;
        public boolean isReuse;
        public boolean isToday;
    }
}
