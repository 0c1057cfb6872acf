package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * The hot dictionary search keywords.
 */
public class KeyWordsEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<String> data;
}
