package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * The expert questions of one tag (id, type, name = the question, desc = a short answer).
 */
public class QuestionEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<DictItem> data;
}
