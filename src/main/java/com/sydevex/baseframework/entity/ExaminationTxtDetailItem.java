/*
 * Holds a text examination item's detail: a list of TxtItem entries and result descriptions of the
 * ExaminationItemDetailRelativeEntity.ItemResultDesc type, both read-only through getters.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Text examination item detail: its texts over time.
 */
public class ExaminationTxtDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<TxtItem> content;
    /**
     * The same nested type the other examination detail classes use.
     */
    private ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> itemResultDesc;

    public ArrayList<TxtItem> getContent() {
        return content;
    }

    public ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> getItemResultDesc() {
        return itemResultDesc;
    }
}
