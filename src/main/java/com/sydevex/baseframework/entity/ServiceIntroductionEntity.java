/*
 * Carries the service-introduction response: a titled list of health staff, a titled list of
 * service items, and a membership flag with expiry text. Each staff member and each item holds a
 * detail link that is opened on tap.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceIntroductionEntity extends BaseEntity {
	public Data data;
	public static class Data{
		public HealthDoctors healthMds;
		public ServiceItems services;
		public int vipFlag;
		public String expireTime;
		public static class HealthDoctors{
			public String healthtitle;
			public ArrayList<HealthDoctor> healthMd;
			public static class HealthDoctor{
				public String jobName;
				public String userName;
				public String userDetailUrl;
				public String head;
				public String specialty;
				public String introduce;
				public String percent;
			}
		}
		public static class ServiceItems{
			public String servicetitle;
			public ArrayList<ServiceItem> service;
			public static class ServiceItem{
				public String title;
				public String desc;
				public String icon;
				public String detailUrl;
			}
		}
	}
}
