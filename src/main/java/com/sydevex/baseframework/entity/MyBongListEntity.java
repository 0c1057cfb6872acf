/*
 * Reply whose private list of BongEntity devices is read through getData() only and stays null
 * until filled.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * Devices the user has bound.
 */
public class MyBongListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<BongEntity> data;

    public ArrayList<BongEntity> getData() {
        return data;
    }
}
