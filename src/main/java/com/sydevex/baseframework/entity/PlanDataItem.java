/*
 * One plan row for list screens: seven private strings read through getters only, with no setters,
 * so the row is read-only once filled. Even planlength and selectcnt are strings, so callers parse
 * them before any arithmetic.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One plan in the plan lists.
 */
public class PlanDataItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String planid;
    private String planname;
    private String planlogo;
    private String plandesc;
    private String planlength;
    private String typename;
    private String selectcnt;

    public String getPlanid() {
        return planid;
    }

    public String getPlanname() {
        return planname;
    }

    public String getPlanlogo() {
        return planlogo;
    }

    public String getPlandesc() {
        return plandesc;
    }

    public String getPlanlength() {
        return planlength;
    }

    public String getTypename() {
        return typename;
    }

    public String getSelectcnt() {
        return selectcnt;
    }
}
