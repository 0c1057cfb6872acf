/*
 * Plain data holder that groups a list of body records, a list of evaluation items and one report
 * label; the constructor and setters store the given references as they are, so no list is copied
 * and any of the three may be null.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class HealthRiskData {
	private List<RecordItem> bodyData;
	private List<EvaluationItem> evaluation;
	private ReportItem reportLabel;

	public HealthRiskData(List<RecordItem> bodyData,
			List<EvaluationItem> evaluation, ReportItem reportLabel) {
		this.bodyData = bodyData;
		this.evaluation = evaluation;
		this.reportLabel = reportLabel;
	}

	public List<RecordItem> getBodyData() {
		return bodyData;
	}

	public void setBodyData(List<RecordItem> bodyData) {
		this.bodyData = bodyData;
	}

	public List<EvaluationItem> getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(List<EvaluationItem> evaluation) {
		this.evaluation = evaluation;
	}

	public ReportItem getReportLabel() {
		return reportLabel;
	}

	public void setReportLabel(ReportItem reportLabel) {
		this.reportLabel = reportLabel;
	}

}
