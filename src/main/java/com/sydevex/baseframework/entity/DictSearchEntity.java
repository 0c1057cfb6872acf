package com.sydevex.baseframework.entity;

/**
 * Health dictionary search reply, one page of results.
 */
public class DictSearchEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private PageEntity<DictItem> data;

    public PageEntity<DictItem> getData() {
        return data;
    }
}
