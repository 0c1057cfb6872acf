package com.sydevex.baseframework.entity;

/**
 * Reply envelope only; the callers read retcode, message and token.
 */
public class MyHealthCardEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
}
