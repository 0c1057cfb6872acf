package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One health dictionary entry in the search results.
 */
public class DictItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Entry id (the dictKey of DictDetail), entry type (dictType), name, short description, picture. */
    private int id;
    private int type;
    private String name;
    private String desc;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
