/*
 * Holds an expired health card's detail: Data carries one Card with its name, number, logo,
 * background colour, goods link, service cycle and time, and its services.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of an expired health card.
 */
public class HistoryHealthCardDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public Card card;

        public static class Card implements Serializable {
            private static final long serialVersionUID = 1L;

            public String cardName;
            public String cardNumber;
            public String cardLogo;
            public String bgColor;
            public String goodsUrl;
            public String serviceCycle;
            public String serviceTime;
            /**
             * Reuses the Services type of HealthCardEntity, so its fields, nested items and links
             * stay the same shape as on the current card.
             */
            public ArrayList<HealthCardEntity.Data.Card.Services> services;
        }
    }
}
