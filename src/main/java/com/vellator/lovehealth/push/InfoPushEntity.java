package com.vellator.lovehealth.push;

import java.io.Serializable;

/**
 * Content (JSON) of a health information push (type 6): the article's title text, page url and
 * picture.
 */
public class InfoPushEntity implements Serializable {

    private String content;
    private String appUrl;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
