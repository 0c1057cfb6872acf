package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Health tools reply.
 */
public class HealthToolsListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public static class HealthTools implements Serializable {
        private static final long serialVersionUID = 1L;

        public static class AppItem implements Serializable {
            private static final long serialVersionUID = 1L;

            public int id;
            public String name;
            public String url;
            public String logo;
        }
    }
}
