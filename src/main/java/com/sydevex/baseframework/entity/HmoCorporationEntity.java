package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A health organisation: id and name.
 */
public class HmoCorporationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}
