/*
 * Holds the live broadcasts reply as a private list of LiveItem, each with a title, a link, a
 * share flag and a share image, all read-only through getters.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Health live broadcasts reply.
 */
public class HealthLiveEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<LiveItem> data;

    public ArrayList<LiveItem> getData() {
        return data;
    }

    public static class LiveItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String liveTitle;
        private String liveUrl;
        /**
         * An int rather than a boolean; it is 0 when unset, and nothing here limits it to two
         * values.
         */
        private int shareFlag;
        private String shareImg;

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public String getShareImg() {
            return shareImg;
        }
    }
}
