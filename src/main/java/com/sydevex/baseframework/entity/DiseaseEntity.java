package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A dictionary library (diseases, medicines or examination departments): its groups, each with its entries.
 */
public class DiseaseEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<Group> data;

    public static class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public List<DictItem> items;
    }
}
