/*
 * Serializable record of one stored picture, tied to its report through reportId. Each field is
 * read and written only through its paired getter and setter, with no checks on the values.
 */
package com.sydevex.report.entity;

import java.io.Serializable;

/**
 * One picture of a report waiting for upload, as kept in the local picture table.
 */
public class DocumentData implements Serializable {
    /**
     * A fixed version id, so serialized records stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ints default to 0 and strings to null until set, so an unfilled record reads as id 0 with no
     * image URI.
     */
    private int id;
    private int reportId;
    private int ordernum;
    private String imageUri;
    private String name;
    private int fileSize;
    private int fileType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
