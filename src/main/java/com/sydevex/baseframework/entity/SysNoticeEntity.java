/*
 * Carries the system notice reply as a list of NoticeItem. Each item has a title, content, source
 * and creation time as Strings, all read through getters only.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * System announcements reply (Announcement): the list of notices.
 */
public class SysNoticeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Null when never assigned; getData returns this same list, so any change to the returned list
     * changes this reply.
     */
    private ArrayList<NoticeItem> data;

    public ArrayList<NoticeItem> getData() {
        return data;
    }

    public static class NoticeItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String content;
        private String source;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSource() {
            return source;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
