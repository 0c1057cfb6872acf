/*
 * Serializable bean describing one picture report's detail: id, institution name, date text,
 * comments, image count, image item list, numeric file type and report type string. It has no
 * logic; each field is read and written through its own getter and setter, and any field may be
 * null or zero until it is set.
 */
package com.vellator.lovehealth.examinationReport.picture.entity;

import java.io.Serializable;
import java.util.ArrayList;

import com.sydevex.baseframework.entity.PictureReportImageItem;

public class PictureReportDetailData implements Serializable {
	/**
	 * Fixed at 1, so serialized copies still match this class as long as the field layout stays
	 * the same.
	 */
	private static final long serialVersionUID = 1l;
	private String id;
	private String medCorpName;
	private String medDateString;
	private String comments;
	private int iamgeNum;
	/**
	 * Concrete ArrayList keeps the value serializable; setItems stores the given list itself.
	 */
	private ArrayList<PictureReportImageItem> items;
	private int fileType;
	private String reportType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMedCorpName() {
		return medCorpName;
	}

	public void setMedCorpName(String medCorpName) {
		this.medCorpName = medCorpName;
	}

	public String getMedDateString() {
		return medDateString;
	}

	public void setMedDateString(String medDateString) {
		this.medDateString = medDateString;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getIamgeNum() {
		return iamgeNum;
	}

	public void setIamgeNum(int iamgeNum) {
		this.iamgeNum = iamgeNum;
	}

	public ArrayList<PictureReportImageItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<PictureReportImageItem> items) {
		this.items = items;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
