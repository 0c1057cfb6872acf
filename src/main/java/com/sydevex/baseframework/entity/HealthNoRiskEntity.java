/*
 * Holds the evaluations offered when no risk is known as a public list of Data, each with a class
 * name, a name, a logo, a people count kept as a string, and a link.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Health evaluations offered when no risk is known.
 */
public class HealthNoRiskEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<Data> data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String className;
        public String name;
        public String evalLogo;
        public String evalPeopleNumer;
        public String evalUrl;
    }
}
