/*
 * Carries a news list reply: the public data field holds a Data wrapper, and its private list of
 * CiNewsData can be read only through getData.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * News list reply.
 */
public class CiNewsEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<CiNewsData> data;

        public List<CiNewsData> getData() {
            return data;
        }
    }
}
