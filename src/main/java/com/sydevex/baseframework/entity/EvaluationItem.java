package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One health evaluation link on the health risk page.
 */
public class EvaluationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
