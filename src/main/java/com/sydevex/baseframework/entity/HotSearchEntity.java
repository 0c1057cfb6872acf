/*
 * Hot search reply whose private list of entries, each holding just a title, is read through
 * getData() only.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hot search words reply.
 */
public class HotSearchEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<HotSearchData> data;

    public ArrayList<HotSearchData> getData() {
        return data;
    }

    public static class HotSearchData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
    }
}
