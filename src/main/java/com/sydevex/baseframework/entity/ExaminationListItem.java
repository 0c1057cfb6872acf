package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One examination of the examination list.
 */
public class ExaminationListItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
