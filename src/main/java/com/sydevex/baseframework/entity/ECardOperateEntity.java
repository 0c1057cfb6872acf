/*
 * Holds an e-card operation reply: a public Data with an int status and an amount kept as a string
 * rather than parsed to a number.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * E-card operation reply: its status and amount.
 */
public class ECardOperateEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public int status;
        public String amount;
    }
}
