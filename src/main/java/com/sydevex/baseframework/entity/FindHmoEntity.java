/*
 * Holds the organisations found for a city as a private list of Data, each exposing only a city
 * name through getCityName. No setters exist.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Health organisations found for a city.
 */
public class FindHmoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
