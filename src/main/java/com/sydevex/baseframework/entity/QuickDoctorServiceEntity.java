/*
 * Quick doctor services reply in public fields: data wraps a list of services. Each service has a
 * string id, name, icon, url and record id, plus an int type, status and unread flag. All nested
 * classes are Serializable, so the reply serializes as one graph.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quick doctor services reply.
 */
public class QuickDoctorServiceEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<Service> services;

        public static class Service implements Serializable {
            private static final long serialVersionUID = 1L;

            public String serviceId;
            public String serviceName;
            public String serviceIcon;
            public String serviceUrl;
            public int serviceType;
            public int serviceStatus;
            public String recordId;
            public int unReadFlag;
        }
    }
}
