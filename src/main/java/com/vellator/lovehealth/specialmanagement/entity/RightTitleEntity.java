package com.vellator.lovehealth.specialmanagement.entity;

/**
 * One value cell of the record table (one row holds one cell per record date): type 0 a plain
 * value, 1 a value coloured by its warn level (1-4), 2 a blank cell of a group row.
 */
public class RightTitleEntity {
    public int type;
    public String value;
    public int warnLevel;

    public RightTitleEntity(int type, String value, int warnLevel) {
        this.type = type;
        this.value = value;
        this.warnLevel = warnLevel;
    }
}
