/*
 * Holds one health data note as a mutable bean with an id, a name and a type, all strings, plus a
 * selected flag; each setter stores its argument unchanged.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One health data note (memo) as kept in the local table.
 */
public class HealthDataNotesData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String notesId;
    private String notesName;
    private String notesType;
    /**
     * Selection state, false by default. It is kept on the note object itself, so every holder of
     * the same object sees the same selection.
     */
    private boolean selected;

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

    public String getNotesName() {
        return notesName;
    }

    public void setNotesName(String notesName) {
        this.notesName = notesName;
    }

    public String getNotesType() {
        return notesType;
    }

    public void setNotesType(String notesType) {
        this.notesType = notesType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
