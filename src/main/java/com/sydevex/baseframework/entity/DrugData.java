/*
 * Holds a drug's code, name and producer. Only the code has a setter, so name and producer are
 * read-only and stay null unless filled by reflection or deserialization.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A drug as looked up by its code.
 */
public class DrugData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String drugCode;
    private String name;
    private String producer;

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getName() {
        return name;
    }

    public String getProducer() {
        return producer;
    }
}
