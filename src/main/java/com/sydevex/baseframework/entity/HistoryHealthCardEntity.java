package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Expired health cards reply.
 */
public class HistoryHealthCardEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<Card> cards;

        public static class Card implements Serializable {
            private static final long serialVersionUID = 1L;

            public String cardId;
        }
    }
}
