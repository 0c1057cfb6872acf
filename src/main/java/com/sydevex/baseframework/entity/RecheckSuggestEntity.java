/*
 * Recheck suggestion reply in public fields: data holds an int state and a list of items, each a
 * title and content string. Nested classes implement Serializable, so the reply serializes as one
 * graph.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recheck suggestion reply: the suggested items and whether the user accepted.
 */
public class RecheckSuggestEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public int state;
        public ArrayList<Item> item;

        public static class Item implements Serializable {
            private static final long serialVersionUID = 1L;

            public String title;
            public String content;
        }
    }
}
