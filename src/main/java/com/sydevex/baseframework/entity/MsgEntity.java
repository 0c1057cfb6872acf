/*
 * Message list reply: a private list of MsgItem rows, each with an int id, title, source, send
 * time and an int read flag, all read through getters only.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Message list reply.
 */
public class MsgEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<MsgItem> data;

    public ArrayList<MsgItem> getData() {
        return data;
    }

    public static class MsgItem implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * An int, so a non-numeric id cannot be held here.
         */
        private int id;
        private String title;
        private String source;
        private String sendtime;
        /**
         * Kept as an int rather than a boolean; this class gives no meaning to its values.
         */
        private int isread;

        public int getId() {
            return id;
        }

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
