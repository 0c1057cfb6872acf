/*
 * Models the share texts reply as two nested levels. Each Data holds one shareType and a list of
 * TypeData, and each TypeData gives the title and summary for one platType.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Share texts reply: for each share type, the title and summary per platform.
 */
public class ShareBaseDataEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<Data> data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String shareType;
        /**
         * Has the same name as the outer data field but sits one level down.
         */
        public List<TypeData> data;

        public static class TypeData implements Serializable {
            private static final long serialVersionUID = 1L;

            public String platType;
            public String title;
            public String summary;
        }
    }
}
