package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged list: its rows, the page number and the page count.
 */
public class PageEntity<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageNo;
    private int pageCnt;
    private ArrayList<T> datas;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCnt() {
        return pageCnt;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }
}
