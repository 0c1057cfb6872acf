package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Information list payload.
 */
public class InformationItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
