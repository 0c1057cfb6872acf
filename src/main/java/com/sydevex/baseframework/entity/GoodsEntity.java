package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One goods item of the service hall.
 */
public class GoodsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String price;
    public String imgUrl;
    public String buyUrl;
}
