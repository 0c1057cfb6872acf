/*
 * Holds one page of a topic's reply list together with the topic itself. subject carries the
 * topic, data carries this page's replies, and pagecount and count give the totals. Both nested
 * types carry the poster's id, avatar, name and VIP flag. The topic adds praise and collect flags,
 * counts, a title and a picture, while a reply has only its date and content. Every member is a
 * read-only getter.
 */
package com.vellator.lovehealth.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic with one page of its replies (SubjectReplyList).
 */
public class TopicReplyListItem implements Serializable {
	/**
	 * A fixed serial version keeps serialized pages readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private TopicDetail subject;
	/**
	 * Only the replies of this page; the overall reply total is in count, so data.size() may be
	 * smaller.
	 */
	private ArrayList<TopicReplyDetail> data;
	/**
	 * Total number of reply pages, for comparing with the page last loaded.
	 */
	private int pagecount;
	private int count;// 回复数

	public TopicDetail getSubject() {
		return subject;
	}

	public ArrayList<TopicReplyDetail> getData() {
		return data;
	}

	public int getPagecount() {
		return pagecount;
	}

	public int getCount() {
		return count;
	}

	/**
	 * The topic itself, shown as the list's first row.
	 */
	public static class TopicDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private int vipFlag;
		private String head;
		private String create_user;
		private int is_create;// 是否本人发表(1是)
		private int is_praise;// 是否已点赞(1是)
		private int is_collect;// 是否已收藏(1是)
		private int goodcnt;// 点赞数
		private int discusscnt;// 评论数
		private String create_time;
		private String title;
		private String pic;
		private String content;

		public int getId() {
			return id;
		}

		public int getVipFlag() {
			return vipFlag;
		}

		public String getHead() {
			return head;
		}

		public String getCreate_user() {
			return create_user;
		}

		public int getIs_create() {
			return is_create;
		}

		public int getIs_praise() {
			return is_praise;
		}

		public int getIs_collect() {
			return is_collect;
		}

		public int getGoodcnt() {
			return goodcnt;
		}

		public int getDiscusscnt() {
			return discusscnt;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public String getContent() {
			return content;
		}
	}

	/**
	 * One reply to the topic.
	 */
	public static class TopicReplyDetail implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private int vipFlag;
		private String head;
		private String create_user;
		private int is_create;// 是否本人回复(1是)
		/**
		 * A reply's time is carried in date, where the topic uses create_time.
		 */
		private String date;
		private String content;

		public int getId() {
			return id;
		}

		public int getVipFlag() {
			return vipFlag;
		}

		public String getHead() {
			return head;
		}

		public String getCreate_user() {
			return create_user;
		}

		public int getIs_create() {
			return is_create;
		}

		public String getDate() {
			return date;
		}

		public String getContent() {
			return content;
		}
	}
}
