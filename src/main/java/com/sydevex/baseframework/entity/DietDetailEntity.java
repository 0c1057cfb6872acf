/*
 * Describes one food of a diet plan through five private, read-only fields: id, type, name,
 * imageurl and actualamo. Nothing here assigns them, so they stay 0 or null until filled by
 * reflection or deserialization.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One food of a diet plan.
 */
public class DietDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int type;
    private String name;
    private String imageurl;
    private String actualamo;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getActualamo() {
        return actualamo;
    }
}
