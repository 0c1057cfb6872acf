/*
 * Holds one guide or boot page image as three private strings. logo has only a getter, while url
 * and name can also be replaced through setters after the object is filled.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A guide or boot page image: its logo, link and name.
 */
public class OrganizInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String logo;
    private String url;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
