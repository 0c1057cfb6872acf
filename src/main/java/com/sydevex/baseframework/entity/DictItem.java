package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One health dictionary entry in the search results.
 */
public class DictItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
