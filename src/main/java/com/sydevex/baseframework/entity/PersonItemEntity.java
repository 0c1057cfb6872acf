/*
 * Lists service items, each with a type, a name, remarks, a claimed state of 0 or 1 kept as a
 * string, a URL and a header image.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class PersonItemEntity extends BaseEntity {

    public RspData data;

    public static class RspData {
        public ArrayList<Item> list;
    }

    public static class Item {
        public String type;
        public String name;//"门诊" | "VIP" | "商业保险",
        public String remarks;//领取门诊服务包、领取VIP服务包、购买商业保险等
        public String state;// "0/1 0:未领取 1:已领取",
        public String url;
        public String headImg;
    }
}
