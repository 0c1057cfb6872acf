/*
 * Holds the doctor group introduction reply as a tree of public fields under Data: the service
 * name, hmo name, logo and detail link, state, service count and praise rate, plus lists of
 * specialities, doctors (HealthMd), services, evaluations and support strings. There are no
 * methods, and every nested type is a static Serializable class, so the whole reply can be
 * serialized together.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Doctor group introduction reply: the group, its doctors, services, specialities, evaluations and support.
 */
public class DoctorGroupIntroduceEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String serviceName;
        public String hmoName;
        public String hmoLogo;
        public String hmoDetailUrl;
        public int state;
        public int serviceTimes;
        /**
         * Kept as a string as given rather than as a number, so callers that compute with it must
         * parse it first.
         */
        public String praiseRate;
        public ArrayList<String> speciality;
        public ArrayList<HealthMd> healthMd;
        public ArrayList<Service> services;
        public ArrayList<Evaluation> evaluationList;
        public ArrayList<String> support;

        public static class HealthMd implements Serializable {
            private static final long serialVersionUID = 1L;

            public String userDetailUrl;
            public String head;
            public String userName;
            public String jobName;
            public String specialty;
        }

        public static class Service implements Serializable {
            private static final long serialVersionUID = 1L;

            public int state;
            public String detailUrl;
            public String title;
            public String desc;
            public String icon;
        }

        public static class Evaluation implements Serializable {
            private static final long serialVersionUID = 1L;

            public String userName;
            /**
             * Star count as an int; no range is checked here.
             */
            public int star;
            public String content;
            public String createTime;
        }
    }
}
