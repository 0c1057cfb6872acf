/*
 * Serializable record of one stored report, holding its report id, status and picture count. The
 * record's own id has a setter but no getter here.
 */
package com.sydevex.report.entity;

import java.io.Serializable;

/**
 * A report waiting for upload, as kept in the local report table.
 */
public class ReportData implements Serializable {
    /**
     * A fixed version id, so serialized records stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Written by setId and never read in this class.
     */
    private int id;
    private int reportId;
    private int status;
    private int picNum;

    public void setId(int id) {
        this.id = id;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }
}
