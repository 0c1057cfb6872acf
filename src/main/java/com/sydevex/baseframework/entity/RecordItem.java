/*
 * One body data row of six private strings with getters only, so it is read-only once filled. Even
 * value, time and color are strings, so callers parse them themselves.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One body data row on the health risk page.
 */
public class RecordItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String value;
    private String time;
    private String color;
    private String prompt;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public String getColor() {
        return color;
    }

    public String getPrompt() {
        return prompt;
    }
}
