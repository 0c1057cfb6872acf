/*
 * Holds the expired health cards reply as plain public fields: data wraps a list of cards, each
 * with an id, name, number and validity text. Every nested class implements Serializable, so the
 * reply can be serialized together with its cards.
 */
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
            public String cardName;
            public String cardNumber;
            /** Validity shown on the row, e.g. "2020-01-01至2021-01-01". */
            public String serviceTime;
        }
    }
}
