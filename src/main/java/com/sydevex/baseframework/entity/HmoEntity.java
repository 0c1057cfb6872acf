/*
 * Wraps the organisation lookup reply; data and hmoId are private with getters only, so callers
 * read them through getData().getHmoId().
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Health organisation looked up by its code.
 */
public class HmoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    /**
     * Returns the field as it stands, null if the reply had no data.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String hmoId;

        public String getHmoId() {
            return hmoId;
        }
    }
}
