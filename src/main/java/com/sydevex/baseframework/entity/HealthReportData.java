/*
 * Holds one health report with an id, a detail link, mcexecdt and a name. All four have setters,
 * but only id and labDetailUrl have getters, so mcexecdt and name can be set but not read back
 * through this class.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One health report in the health risk page.
 */
public class HealthReportData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String labDetailUrl;
    private String mcexecdt;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabDetailUrl() {
        return labDetailUrl;
    }

    public void setLabDetailUrl(String labDetailUrl) {
        this.labDetailUrl = labDetailUrl;
    }

    public void setMcexecdt(String mcexecdt) {
        this.mcexecdt = mcexecdt;
    }

    public void setName(String name) {
        this.name = name;
    }
}
