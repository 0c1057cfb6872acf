package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One examination of the examination list.
 */
public class ExaminationListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String classname;
    private ArrayList<ListItems> items;

    public String getClassname() {
        return classname;
    }

    public ArrayList<ListItems> getItems() {
        return items;
    }

    /**
     * One item of an examination, as the normal-items list shows it and passes it on to the item
     * detail page (name, id, type).
     */
    public static class ListItems implements Serializable {
        private static final long serialVersionUID = 1L;
        private String itemname;
        private String itemid;
        private int type;

        public String getItemname() {
            return itemname;
        }

        public String getItemid() {
            return itemid;
        }

        public int getType() {
            return type;
        }
    }
}
