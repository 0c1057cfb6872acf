/*
 * Holds both sides of a picture upload. data is the reply, with the uploaded picture's url behind
 * getters. PicPostRequestData is a mutable set of public fields describing one picture to send.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Picture upload reply: where the uploaded picture is.
 */
public class PicPostEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    /**
     * Returns null when the reply carried no data, so check it before calling getUrl.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * One picture as sent with the upload request.
     */
    public static class PicPostRequestData implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public int type;
        public String fileName;
        public String filePath;
        public int fileSize;
        public int fileType;
        public int ordernum;
    }
}
