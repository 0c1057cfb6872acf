package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Message list reply.
 */
public class MsgEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public static class MsgItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String source;
        private String sendtime;
        private int isread;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getSendtime() {
            return sendtime;
        }

        public int getIsread() {
            return isread;
        }
    }
}
