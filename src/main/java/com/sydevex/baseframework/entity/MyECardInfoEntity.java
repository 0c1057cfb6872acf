/*
 * E-card info reply held in public fields: data carries an int status and the list of cards held.
 * Each card has its number, type, title, image, balance, holder name, bank card number, bank name
 * and bank icon as strings. Every nested class implements Serializable, so the reply serializes as
 * one graph.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's e-card information: the cards held and the e-card status.
 */
public class MyECardInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public MyECardInfoData data;

    public static class MyECardInfoData implements Serializable {
        private static final long serialVersionUID = 1L;

        public int myECardStatus;
        public ArrayList<ECardHave> myECard;

        public static class ECardHave implements Serializable {
            private static final long serialVersionUID = 1L;

            public String eCardNum;
            public String eCardType;
            public String eCardTitle;
            public String eCardImage;
            /**
             * The balance is a String, so callers must parse it before any arithmetic.
             */
            public String balance;
            public String realName;
            public String cardNum;
            public String cardBankName;
            public String bankIcon;

            /**
             * Reached as MyECardInfoData.ECardHave.Promotion; gifts is a list of plain strings.
             */
            public static class Promotion implements Serializable {
                private static final long serialVersionUID = 1L;

                public int promotionId;
                public String promotionDesc;
                public List<String> gifts;
                public boolean selected;
            }
        }
    }
}
