package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the health cards on sale.
 */
public class MoreHealthCardEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<Card> cards;

        public static class Card implements Serializable {
            private static final long serialVersionUID = 1L;

            public String cardName;
            public String serviceCycle;
            /** Mall page where the card is bought. */
            public String goodsUrl;
        }
    }
}
