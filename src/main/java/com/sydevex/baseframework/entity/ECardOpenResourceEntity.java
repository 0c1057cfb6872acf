package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * E-card opening resources (banks, occupations ...), each a key and a name.
 */
public class ECardOpenResourceEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<ECardOpenResourceData> data;

    public static class ECardOpenResourceData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String key;
        public String name;
        public int type;
    }
}
