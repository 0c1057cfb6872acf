package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One sport record as sent to the server.
 */
public class SportRecordRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
