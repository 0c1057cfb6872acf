package com.vellator.lovehealth.entity;

import java.io.Serializable;

/**
 * One topic section of a section-list page; no screen reads its fields.
 */
public class SubjectSectionItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
