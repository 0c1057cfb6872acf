/*
 * Holds a district's advertising images as a list of DistrictImgDetail entries, each with an image
 * address, an int image type, a link, text content and a service id, all read-only through
 * getters.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Advertising images of a district.
 */
public class DistrictImgItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<DistrictImgDetail> data;

    public ArrayList<DistrictImgDetail> getData() {
        return data;
    }

    public static class DistrictImgDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        private String img_url;
        /**
         * The type code is not interpreted here; getImg_type returns the raw int, or 0 when unset.
         */
        private int img_type;
        private String url;
        private String content;
        private String serviceid;

        public String getImg_url() {
            return img_url;
        }

        public int getImg_type() {
            return img_type;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getServiceid() {
            return serviceid;
        }
    }
}
