package com.vellator.lovehealth.entity;

/**
 * Reply envelope of the older generation; the same as the framework's.
 */
public class BaseEntity extends com.sydevex.baseframework.entity.BaseEntity {
}
