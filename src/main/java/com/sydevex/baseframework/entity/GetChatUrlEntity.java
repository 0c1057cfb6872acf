/*
 * Response whose payload holds a single chat URL string.
 */
package com.sydevex.baseframework.entity;

public class GetChatUrlEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String chatUrl;
    }
}
