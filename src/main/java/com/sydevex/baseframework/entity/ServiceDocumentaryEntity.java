/*
 * Carries the service-record response: a query time and a list of records, each with a link the
 * record list opens.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceDocumentaryEntity extends BaseEntity {
	public Data data;
	public static class Data{
		public long queryTime;
		public ArrayList<Service> service;
		public static class Service{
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
