/*
 * Wraps one message's detail: data holds its source, send time and content as private strings.
 * They are read through getters and have no setters, so the object is read-only once filled.
 * MsgDetailItem implements Serializable, so it serializes with the reply.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One message of the user's message list (MessagesDeta).
 */
public class MsgDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private MsgDetailItem data;

    public MsgDetailItem getData() {
        return data;
    }

    public static class MsgDetailItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String source;
        private String sendtime;
        private String content;

        public String getSource() {
            return source;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getContent() {
            return content;
        }
    }
}
