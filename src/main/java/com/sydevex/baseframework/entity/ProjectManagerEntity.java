/*
 * Reply whose public data list holds one HmoData row per organisation, each with a service id,
 * name, head and title as strings. HmoData is Serializable, so the list serializes with the reply.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Project managers reply: the health organisations serving the user.
 */
public class ProjectManagerEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<HmoData> data;

    public static class HmoData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String serviceId;
        public String name;
        public String head;
        public String title;
    }
}
