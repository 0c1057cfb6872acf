/*
 * Report analysis reply in public fields. danger and suv share the Danger row type (title, state,
 * url), and rpt reuses CheckReportEntity's report type.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Report analysis reply: the report, its dangers, surveys, suggestions and plan. Item holds the analysis page rows the page builds from Data.
 */
public class PersonalityCustomizationEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public CheckReportEntity.Data.Report rpt;
        public List<Danger> danger;
        public List<Danger> suv;
        public String suggest;
        public int plan;

        public static class Danger implements Serializable {
            private static final long serialVersionUID = 1L;

            public String title;
            public String state;
            public String url;
        }
    }

    /**
     * Item, MyItem and Content are inner, not static, classes, so each instance needs an enclosing
     * one, e.g. entity.new Item(), then item.new MyItem() for its rows.
     */
    public class Item implements Serializable {
        public List<MyItem> item;

        public class MyItem implements Serializable {
            public int type;
            public String url;
            /**
             * Named item like the outer list, but holds Content rows rather than MyItem.
             */
            public List<Content> item;
        }

        public class Content implements Serializable {
            public String title;
            public String state;
            public String url;
        }
    }
}
