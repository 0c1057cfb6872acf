package com.vellator.lovehealth.examinationReport.picture.entity;

import com.vellator.lovehealth.entity.BaseEntity;

import java.io.Serializable;

/**
 * Serializable so the whole response can be put into an Intent extra as "data" when the report is
 * opened for editing.
 */
public class PictureReportDetailEntity extends BaseEntity implements
		Serializable {
	private static final long serialVersionUID = 1L;
	private PictureReportDetailData data;

	public PictureReportDetailData getData() {
		return data;
	}

	public void setData(PictureReportDetailData data) {
		this.data = data;
	}

}
