package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One news article in the health information lists.
 */
public class CiNewsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int newsType;
    public int imgCount;
    public String publishTime;
    public String title;
    public String url;
}
