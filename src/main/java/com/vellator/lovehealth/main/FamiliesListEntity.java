/*
 * Serializable holder for the data part of a reply, split into a list of recent activity entries
 * with sender details and a list of family members with their follow state.
 */
package com.vellator.lovehealth.main;

import com.vellator.lovehealth.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：动态列表实体
 *
 */
public class FamiliesListEntity extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 成员信息
	 */
	public FamiliesEntity data;
	
	/**
	 * Container for the two lists inside data; either may be null when the reply omits it.
	 */
	public class FamiliesEntity implements Serializable{
		/**
		 * 最新动态
		 */
		public ArrayList<NewDyna> newdyna;
		/**
		 * 家人动态
		 */
		public ArrayList<Family> family;
	}

	
	public class NewDyna implements Serializable{
		/**
		 * 是否是VIP
		 */
		public int vipFlag;
		/**
		 *  动态内容
		 */
		public String content;
		/**
		 * 档案地址
		 */
		public String archiveUrl;
		/**
		 * 头像地址
		 */
		public String headimg;
		/**
		 * 动态时间
		 */
		public String time;
		/**
		 * 姓名
		 */
		public String realtName;
		
		public String remindMsg;

	}
	
	/**
	 * One family member; isAtten is kept as an int flag.
	 */
	public class Family implements Serializable{
		public String personid;
		public String archiveUrl;
		/**
		 * 是否已经加进来
		 */
		public int isAtten;
		/**
		 * 头像地址
		 */
		public String headimg;
		
		/**
		 * 姓名
		 */
		public String realtName;

	}
	
}
