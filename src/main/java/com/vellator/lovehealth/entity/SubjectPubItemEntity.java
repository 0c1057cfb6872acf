package com.vellator.lovehealth.entity;

import java.io.Serializable;

/**
 * The payload of a publish-topic reply; the app reads only the reply's message, none of its fields.
 */
public class SubjectPubItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
