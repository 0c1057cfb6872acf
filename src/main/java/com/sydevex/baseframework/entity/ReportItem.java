/*
 * Data holder for one report: its id, name, time, a list of labels and a link.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ReportItem {
    private String rptId;
    private String rptName;
    private String time;

    private ArrayList<ReportLabel> labelNames;

    /**
     * rptId is not assigned here, so it stays null until setRptId is called; the label list is
     * stored by reference.
     */
    public ReportItem(String rptName, String time, ArrayList<ReportLabel> labelNames) {
        this.rptName = rptName;
        this.time = time;

        this.labelNames = labelNames;
    }

    public String getRptName() {
        return rptName;
    }

    public void setRptName(String rptName) {
        this.rptName = rptName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<ReportLabel> getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(ArrayList<ReportLabel> labelNames) {
        this.labelNames = labelNames;
    }

    public String getRptId() {
        return rptId;
    }

    public void setRptId(String rptId) {
        this.rptId = rptId;
    }

    /**
     * Link to the report page.
     */
    private String url;

    /**
     * Returns the stored link field, which is null unless it has been filled in.
     */
    public String getUrl() {
        return url;
    }
}
