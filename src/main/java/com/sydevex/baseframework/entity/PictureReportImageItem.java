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
    private int id;

    /**
     * Server id of an uploaded image; 0 for a photo picked on the phone.
     */
    public int getId() {
        return id;
    }

    /**
     * Uploaded images carry their server address; photos picked on the phone only a local path.
     */
    public boolean isFromInternet() {
        return imageUrl != null && imageUrl.length() > 0;
    }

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

    public String getSmlImageUrl() {
        return smlImageUrl;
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
