/*
 * Holds a user's risk prompts: an int state and a list of Prompt objects, both read-only through
 * getters.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Risk prompts of a user and their state.
 */
public class RiskPrompt implements Serializable {
    private static final long serialVersionUID = 1L;

    private int state;
    private ArrayList<Prompt> prompts;

    public int getState() {
        return state;
    }

    public ArrayList<Prompt> getPrompts() {
        return prompts;
    }
}
