package com.sydevex.baseframework.entity;

/**
 * Plain public-field holder for one task. Numeric fields stay 0 and strings stay null when unset.
 */
public class TaskData{
	
	public int tasktype;//任务项目类型（1检查项目/化验10阶段项目）
	public String remindcontent;//项目文字内容
	public int  examid;
	public String  taskname;//检查项目名称
	public String  target;//项目目标
	public int  strength;//项目运动强度
	public int   timetype;//项目频次（每天...等）
	public String  nextdate;//下次检查日期
	
	public int taskid;//检查项目序
	public String compl;//检查项目完成度 
	public String typename;//运动类型
	public String   pojecttype;
	public int   state;//检查项目点击状态  0/1/0--
	public String planid;//regularid
	public String remindtime;
	public String recipeAdvice;
	public String executesuggest;
	public int taskLife;
}
