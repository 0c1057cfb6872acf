package com.sydevex.baseframework.entity;

/**
 * The user's health card shown on the Mine tab; data.card has the same fields as a card's detail.
 */
public class MyHealthCardEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public HistoryHealthCardDetailEntity.Data data;
}
