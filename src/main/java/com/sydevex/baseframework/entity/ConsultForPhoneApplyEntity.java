/*
 * Holds the phone consultation apply reply as nested public fields: Data pairs a list of
 * OptionalDate, each a work date with its work times, and a Detail of an earlier application.
 * There are no methods, so callers read and write the fields directly.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone consultation apply page reply: the bookable dates and the earlier application.
 */
public class ConsultForPhoneApplyEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<OptionalDate> optionalDate;
        public Detail detail;

        public static class OptionalDate implements Serializable {
            private static final long serialVersionUID = 1L;

            public String workDate;
            /**
             * Several time strings for one date; stays null unless something fills it.
             */
            public ArrayList<String> workTime;
        }

        public static class Detail implements Serializable {
            private static final long serialVersionUID = 1L;

            public String datetime;
            public String desc;
            public String disease;
            public List<String> pics;
        }
    }
}
