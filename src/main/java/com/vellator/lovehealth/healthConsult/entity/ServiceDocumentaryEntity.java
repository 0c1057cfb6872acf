package com.vellator.lovehealth.healthConsult.entity;

import com.vellator.lovehealth.entity.BaseEntity;

import java.util.ArrayList;

/**
 * ServiceDocumentaryFragment shows its no-records view when service is null or empty.
 */
public class ServiceDocumentaryEntity extends BaseEntity {
	public Data data;
	public class Data{
		public long queryTime;
		public ArrayList<Service> service;
		public class Service{
			public int consultId;
			public String name;
			public String applyTime;
			public String linkUrl;
			public int state;
			public int readState;
			public int type;
		}
	}
}
