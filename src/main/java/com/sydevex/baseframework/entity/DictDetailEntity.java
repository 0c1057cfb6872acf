package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One dictionary entry (disease, medicine, examination item or expert question): its name and its
 * titled sections.
 */
public class DictDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public List<Section> items;
    }

    public static class Section implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;
    }
}
