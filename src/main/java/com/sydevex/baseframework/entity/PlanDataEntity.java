/*
 * One plan as a private-field bean: text fields, int state and type codes, a single task, a task
 * list, a diet and a list of diet details, all read through getters. Only starttime, type and
 * sourcetype have setters, so those are the only values callers can change before the entity is
 * sent back. Times, plan length and execday are kept as strings, so this class does no date or
 * number parsing.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One plan with its tasks, diet and diet details. Also sent back when a plan is created or edited.
 */
public class PlanDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String planid;
    private String planname;
    private String planlogo;
    private String plandesc;
    private String planlength;
    private String groupname;
    private String doctorname;
    private String starttime;
    private String endtime;
    private String pubtime;
    private String execday;
    private int state;
    private int type;
    private int sourcetype;
    private int busType;
    /**
     * Independent of the data list below, so either can be null while the other is set.
     */
    private UserTaskEntity task;
    private ArrayList<UserTaskEntity> data;
    private DietEntity diet;
    private ArrayList<DietDetailEntity> details;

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

    public String getGroupname() {
        return groupname;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getExecday() {
        return execday;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    public int getBusType() {
        return busType;
    }

    public UserTaskEntity getTask() {
        return task;
    }

    /**
     * Returns the list itself rather than a copy, so changes made by the caller show up in this
     * entity.
     */
    public ArrayList<UserTaskEntity> getData() {
        return data;
    }

    public DietEntity getDiet() {
        return diet;
    }

    public ArrayList<DietDetailEntity> getDetails() {
        return details;
    }
}
