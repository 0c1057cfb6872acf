/*
 * Holds the family member home page reply: one Data payload with the member's ids, name, head,
 * rptUrl, recordUrl, a RiskPrompt and a list of MainItem.NewDynaItem entries. Every field is
 * private with a getter and no setter, so this code only reads the payload.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Family member home page reply.
 */
public class RelationHomeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Starts as null, and getData returns it as is, so callers must check it before reading any
     * Data field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String relateid;
        private String personid;
        private String relatName;
        private String head;
        private String rptUrl;
        private String recordUrl;
        private RiskPrompt riskPrompt;
        private ArrayList<MainItem.NewDynaItem> newdyna;

        public String getRelateid() {
            return relateid;
        }

        public String getPersonid() {
            return personid;
        }

        public String getRelatName() {
            return relatName;
        }

        public String getHead() {
            return head;
        }

        public String getRptUrl() {
            return rptUrl;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public RiskPrompt getRiskPrompt() {
            return riskPrompt;
        }

        public ArrayList<MainItem.NewDynaItem> getNewdyna() {
            return newdyna;
        }
    }
}
