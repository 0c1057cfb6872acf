package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One picture of a picture report, local (path, photoID) or on the server (imageUrl).
 */
public class PictureReportImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int photoID;
    private String path;
    private String imageName;
    private String imageUrl;
    private String smlImageUrl;
    private double fileSize;
    private boolean select;

    public int getPhotoID() {
        return photoID;
    }

    public void setPhotoID(int photoID) {
        this.photoID = photoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmlImageUrl(String smlImageUrl) {
        this.smlImageUrl = smlImageUrl;
    }

    public double getFileSize() {
        return fileSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
