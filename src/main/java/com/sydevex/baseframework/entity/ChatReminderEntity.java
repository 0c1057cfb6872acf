/*
 * Response whose payload holds only an unread-message count, as in the sample where unReadMsgs is
 * 6.
 */
package com.sydevex.baseframework.entity;

public class ChatReminderEntity extends BaseEntity {


    /**
     * data : {"unReadMsgs":6}
     */

    public RspData data;

    public static class RspData {
        /**
         * unReadMsgs : 6
         */

        public int unReadMsgs;
    }
}
