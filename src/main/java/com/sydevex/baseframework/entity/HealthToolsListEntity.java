/*
 * Holds the health tools reply: the public data field wraps HealthTools, whose appList holds
 * AppItem entries, each with an int id, a name, a url and a logo.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Health tools reply.
 */
public class HealthToolsListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The user's tools of one institution, in the user's order. */
    public HealthTools data;

    public static class HealthTools implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Written fully qualified because java.util.ArrayList is not imported in this file.
         */
        public java.util.ArrayList<AppItem> appList;

        public static class AppItem implements Serializable {
            private static final long serialVersionUID = 1L;

            public int id;
            public String name;
            public String url;
            public String logo;
        }
    }
}
