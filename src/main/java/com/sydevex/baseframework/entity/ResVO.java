/*
 * Bundles a resource value with its scene identifiers and one of several optional payloads,
 * depending on the resource. These are a course, course or video categories, speech-platform
 * entries, service groups, a mini program or lesson-detail parameters. Every nested type declared
 * here is Serializable.
 */
package com.sydevex.baseframework.entity;

import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

import java.util.List;

public class ResVO implements java.io.Serializable{
	/**
	 * resKey is a boxed Integer, so it can be null, unlike the int ids in Course.
	 */
	public Integer resKey;//资源KEY
	public String resValue;//资源值
	public String scenceId;//场景枚举
	public String scenceKey;//场景枚举标识
	public CourseCategory courseCategory;
	public List<CourseCategory> courseCategoryList;
	public Course course;//课程信息
	public List<Course> courseList;
	public VideoCategory videoCategory;//视频分类
	public List<VideoCategory> videoCategoryList;
	public MainItem.Information oration;//演讲台详情(演讲/视频数据)
	public OrationCategory orationCategory;//演讲台分类
	public List<OrationCategory> orationCategoryList;//演讲台分类列表
	public List<MainItem.Information> orationList;//演讲台列表(演讲/视频数据)
	public List<Group> groupList;//服务团队列表
	public Group group;//服务团队
	public MiniProgram miniProgram;//小程序
	/**
	 * Its type comes from RTCModuleConfig, so this entity depends on the runtime-config module's
	 * parameter class.
	 */
	public RTCModuleConfig.LessonDetailParameter lessonDetail; //课程详情

	/**
	 * Carries both id/name and categoryId/categoryName pairs; per its comment, categoryType takes
	 * 5 or 10.
	 */
	public static class OrationCategory implements java.io.Serializable{
		public String id;
		public String name;//分类名称
		public String categoryId;
		public String categoryName;//分类名称
		public String categoryType;//分类类型:5,10
		public List<MainItem.Information> list;//列表信息
	}

	public static class MiniProgram implements java.io.Serializable{
		public String miniAppId;
		public String miniUrl;
	}

	/**
	 * Also used as the item type of CourseListEntity pages.
	 */
	public static class Course implements java.io.Serializable{
		public int id;//课程ID
		public int enterMode;// 进入方式  0：公开，无需报名 1：需要报名
		public String name;//课程名称
		public String picUrl;//封面地址
		public String summary;//概述
		public String detailHtml; // 详情
		public int lessonNum;
		public int userCount; // 学习人数
		public int learnRate; // 课程学习进度
		/**
		 * state gates learning (0 disallowed, 1 allowed), while learnRate and learnedLessonNum
		 * track progress.
		 */
		public int state; // 允许学习状态： 0:不允许 1:允许
		public int learnedLessonNum; // 已学习课时数
	}

	public static class VideoCategory implements java.io.Serializable{
		public Integer categoryId;
		public String categoryName;//分类名称
		public String videoNum;//包含视频数量
	}

	public static class CourseCategory implements java.io.Serializable{
		public Integer categoryId;
		public String categoryName;//分类名称
		public String courseNum;//累计课程数
		public String onlineCourseNum; // 线上课程数
	}

	public static class Group implements java.io.Serializable {
		public Integer serviceId;
		public String name;//团队名称
	}
}
