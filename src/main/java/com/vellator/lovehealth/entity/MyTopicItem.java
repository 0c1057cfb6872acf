/*
 * Serializable holder for one page of the user's topics: a page count and the rows. Each row is a
 * topic with its id, title, content, section name, creation time and like and comment counts. All
 * members are getters only, so values arrive through deserialization.
 */
package com.vellator.lovehealth.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's topics (MySubjectList): published, replied to or collected.
 */
public class MyTopicItem implements Serializable {
	/**
	 * A fixed serial version keeps instances passed through Intents readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Number of pages of the whole list, which callers can compare with the page they hold.
	 */
	private int pagecount;
	private ArrayList<MyTopicDetail> data;

	public int getPagecount() {
		return pagecount;
	}

	public ArrayList<MyTopicDetail> getData() {
		return data;
	}

	/**
	 * One topic of the list.
	 */
	public static class MyTopicDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String title;
		private String content;
		private String sectname;// 栏目名称
		private String create_time;
		private int goodcnt;// 点赞数
		private int discusscnt;// 评论数

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getSectname() {
			return sectname;
		}

		public String getCreate_time() {
			return create_time;
		}

		public int getGoodcnt() {
			return goodcnt;
		}

		public int getDiscusscnt() {
			return discusscnt;
		}
	}
}
