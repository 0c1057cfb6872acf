/*
 * Holds the health card reply as a tree of public fields: Data carries one Card with its id, name,
 * number, service time and status; the Card lists its Services, each Service lists Items, and each
 * Item lists named links (Lists). There are no methods, and every level is a static Serializable
 * class, so the whole tree can be serialized; HistoryHealthCardDetailEntity reuses the Services
 * type.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Health card reply: the card and its services.
 */
public class HealthCardEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public Card card;

        public static class Card implements Serializable {
            private static final long serialVersionUID = 1L;

            public String cardId;
            public String cardName;
            public String cardNumber;
            public String serviceTime;
            /** 0 not started yet, 1 in force, 2 expired (HealthCardLogic acts on taps only for 1). */
            public int expirationTimeStatus;
            public ArrayList<Services> services;

            public static class Services implements Serializable {
                private static final long serialVersionUID = 1L;

                public String serviceId;
                public String serviceItemId;
                public String serviceName;
                /**
                 * Type and subtype are raw ints with no checks here; their meaning lies with the
                 * code that reads them.
                 */
                public int serviceType;
                public int serviceSubType;
                public int serviceStatus;
                public String detailUrl;
                /**
                 * Two untyped string parameters, not interpreted in this class.
                 */
                public String params1;
                public String params2;
                public ArrayList<Item> items;

                public static class Item implements Serializable {
                    private static final long serialVersionUID = 1L;

                    /**
                     * Raw int item type; 0 when unset.
                     */
                    public int itemType;
                    public String itemName;
                    public String itemLogo;
                    public String itemUrl;
                    public String itemAddress;
                    public String itemMobile;
                    /**
                     * Each entry pairs a list name with its URL.
                     */
                    public ArrayList<Lists> lists;

                    public static class Lists implements Serializable {
                        private static final long serialVersionUID = 1L;

                        public String listName;
                        public String listUrl;
                    }
                }
            }
        }
    }
}
