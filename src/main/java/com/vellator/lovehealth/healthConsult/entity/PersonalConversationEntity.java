/*
 * Carries one page of a personal conversation: the min and max times bounding the page, and its
 * messages. Each message holds text, image or voice links, author and reply ids, rating state, and
 * an optional related object with price and links.
 */
package com.vellator.lovehealth.healthConsult.entity;

import com.vellator.lovehealth.entity.BaseEntity;

import java.util.ArrayList;

public class PersonalConversationEntity extends BaseEntity {
	public Data data;
	public class Data{
		public long minTime;
		public long maxTime;
		public ArrayList<Consult> consult;
		public class Consult{
			public String clientKey;
			public String createUser;
			public String createUserPic;
			public String createTime;
			public String imgUrl;
			public String voiceUrl;
			public String content;
			public String title;
			public int consultId;
			public int replyId; 
			public int classType;
			public int createUserType;
			public int evaluationState;
			public int score;
			public RelationObject relationObject;
			public class RelationObject{
				public String relationId;
				public String title;
				public String desc;
				public String price;
				public String clickUrl;
				public String picUrl;
			}
		}
	}
}
