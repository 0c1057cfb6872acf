package com.vellator.lovehealth.specialmanagement.entity;

/**
 * One cell of the record table's left column: 0 an item title, 1 a group title, 2 an item title
 * with its unit.
 */
public class LeftTitleEntity {
    public int type;
    public String title;
    public String unit;

    public LeftTitleEntity(int type, String title, String unit) {
        this.type = type;
        this.title = title;
        this.unit = unit;
    }
}
