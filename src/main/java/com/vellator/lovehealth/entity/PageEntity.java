package com.vellator.lovehealth.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged list as the older generation reads it: the rows and the page count.
 */
public class PageEntity<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<T> data;
    private int pagecount;

    public ArrayList<T> getData() {
        return data;
    }

    public int getPagecount() {
        return pagecount;
    }
}
