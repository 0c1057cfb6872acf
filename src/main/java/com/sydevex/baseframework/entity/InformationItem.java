/*
 * Information list payload whose two private lists hold the same InfolistItem type and are exposed
 * only through getters. No setters exist, so nothing in this class changes them once filled.
 * InfolistItem implements Serializable, so each item serializes with the payload.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Information list payload: the carousel items (headlist) and one page of the list (infolist).
 */
public class InformationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<InfolistItem> headlist;
    private ArrayList<InfolistItem> infolist;

    /**
     * Either getter returns null if its list was absent from the reply, so callers cannot count on
     * an empty list.
     */
    public ArrayList<InfolistItem> getHeadlist() {
        return headlist;
    }

    public ArrayList<InfolistItem> getInfolist() {
        return infolist;
    }

    /**
     * One news item.
     */
    public static class InfolistItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String summary;
        private String thumbn;// 缩略图
        private String weburl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getThumbn() {
            return thumbn;
        }

        public String getWeburl() {
            return weburl;
        }
    }
}
