/*
 * One plan type with an int id, a name and a url. Every field has a setter, so callers can build
 * or edit a type themselves rather than only reading one from a reply.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One plan type.
 */
public class PlanTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int typeid;
    private String typename;
    private String url;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
