/*
 * Holds one task's fields together with the fields of the plan it belongs to, as plain properties
 * with no validation or conversion. Time values such as remindtime, exetime and starttime stay raw
 * strings that nothing here parses or checks. No method reads another field, so the getters and
 * setters can be called in any order.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable task record. Int fields read 0 and String fields null until their setters run, so a
 * 0 cannot be told apart from unset.
 */
public class UserTaskEntity implements Serializable{
	/**
	 * Fixed serialVersionUID: an incompatible change to the fields breaks reading instances
	 * serialized before it.
	 */
	private static final long serialVersionUID = 1L;
	private int taskid;
	private String taskname;
	private String target;
	private String remindtime;
	private int tasktype;
	private String typename;
	private int timetype;
	private int tasksource;
	private String exesugge;
	private String exetime;
	/**
	 * isupdate is an int, not a boolean, so any value a caller passes is stored as given.
	 */
	private int isupdate; 
	private String remcontent;
	private int strength;
	/**
	 * pojecttype is kept as spelled; renaming the field changes its serialized form.
	 */
	private String pojecttype;
	private int executeDay;
	private String charge;
	private String energy;
	public int getTaskid() {
		return taskid;
	}
	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getRemindtime() {
		return remindtime;
	}
	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
	public int getTasktype() {
		return tasktype;
	}
	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public int getTimetype() {
		return timetype;
	}
	public void setTimetype(int timetype) {
		this.timetype = timetype;
	}
	public String getExesugge() {
		return exesugge;
	}
	public void setExesugge(String exesugge) {
		this.exesugge = exesugge;
	}
	public int getStrength() {
		return strength;
	}
	public void setStrength(int strength) {
		this.strength = strength;
	}
	public int getTasksource() {
		return tasksource;
	}
	public void setTasksource(int tasksource) {
		this.tasksource = tasksource;
	}
	public String getExetime() {
		return exetime;
	}
	public void setExetime(String exetime) {
		this.exetime = exetime;
	}
	public int getIsupdate() {
		return isupdate;
	}
	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}
	public String getRemcontent() {
		return remcontent;
	}
	public void setRemcontent(String remcontent) {
		this.remcontent = remcontent;
	}
	public String getPojecttype() {
		return pojecttype;
	}
	public void setPojecttype(String pojecttype) {
		this.pojecttype = pojecttype;
	}
	/**
	 * getCharge and the setCharge further down both work on the single charge field.
	 */
	public String getCharge() {
		return charge;
	}
	public int getExecuteDay() {
		return executeDay;
	}
	public void setExecuteDay(int executeDay) {
		this.executeDay = executeDay;
	}
	public String getEnergy() {
		return energy;
	}
	public void setEnergy(String energy) {
		this.energy = energy;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * Plan fields. A plan's task, or the diet row built from a plan, carries the plan it belongs to.
	 */
	private String projecttype;
	/**
	 * taskLife has a getter but no setter here, so a new instance reads 0 and it changes only
	 * through deserialization.
	 */
	private int taskLife;
	private String planid;
	private String planname;
	/**
	 * plandesc, planlength, groupname, doctorname, endtime and execday have setters but no getters
	 * in this class; they still travel with the object when it is serialized.
	 */
	private String plandesc;
	private String planlength;
	private String groupname;
	private String doctorname;
	private String starttime;
	private String endtime;
	private String execday;
	private int state;
	private int busType;
	/**
	 * Serializing a task also writes its diet and that diet's CategoryEntity list, since all of
	 * them are Serializable.
	 */
	private DietEntity diet;
	/**
	 * Serializing the task writes this list's elements too, so writing fails with
	 * NotSerializableException if a DietDetailEntity is not Serializable.
	 */
	private ArrayList<DietDetailEntity> details;
	/**
	 * projecttype is a separate field from pojecttype; nothing here copies one into the other, and
	 * projecttype has no setter, so a new instance reads null.
	 */
	public String getProjecttype() {
		return projecttype;
	}
	public int getTaskLife() {
		return taskLife;
	}
	public String getPlanid() {
		return planid;
	}
	public void setPlanid(String planid) {
		this.planid = planid;
	}
	public void setPlanname(String planname) {
		this.planname = planname;
	}
	public String getPlanname() {
		return planname;
	}
	public void setPlandesc(String plandesc) {
		this.plandesc = plandesc;
	}
	public void setPlanlength(String planlength) {
		this.planlength = planlength;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setExecday(String execday) {
		this.execday = execday;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getBusType() {
		return busType;
	}
	public void setBusType(int busType) {
		this.busType = busType;
	}
	public DietEntity getDiet() {
		return diet;
	}
	/**
	 * Stores the caller's DietEntity itself, not a copy, so later changes to it show through
	 * getDiet; null is accepted.
	 */
	public void setDiet(DietEntity diet) {
		this.diet = diet;
	}
	public ArrayList<DietDetailEntity> getDetails() {
		return details;
	}
	/**
	 * Keeps the given list itself, so adding to it later changes what getDetails returns; null is
	 * accepted.
	 */
	public void setDetails(ArrayList<DietDetailEntity> details) {
		this.details = details;
	}
}
