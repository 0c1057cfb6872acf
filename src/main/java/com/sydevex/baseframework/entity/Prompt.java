/*
 * Wraps one prompt string behind a getter with no setter, so it is read-only once filled.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One risk prompt text.
 */
public class Prompt implements Serializable {
    private static final long serialVersionUID = 1L;

    private String prompt;

    public String getPrompt() {
        return prompt;
    }
}
