/*
 * Loads the form data for one report field, choosing the request and response type by a numeric
 * type, and hands the outcome to each registered observer. Each branch builds its own
 * BackForeTask: onBack calls the type-specific ProtocolImpl method with fieldId and keeps the
 * response, and onFore checks it. Failures share one dispatch method. Success goes through three
 * overloads, one per response type, so observers receive the entity as its own type.
 */
package com.vellator.lovehealth.examinationReport.analysis.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.ExaminationListDetailEntity;
import com.vellator.lovehealth.entity.ExaminationListDetailRelativeEntity;
import com.vellator.lovehealth.entity.ExaminationTxtDetailEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationReportItemFormObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class ExaminationReportItemFormLogic extends
		BaseLogic<ExaminationReportItemFormObserver> {

	public static ExaminationReportItemFormLogic getInstance() {
		return Singlton
				.getInstance(ExaminationReportItemFormLogic.class);
	}

	/**
	 * Type 0 requests a list detail, type 1 a text detail and type 2 a related-list detail; any
	 * other type starts no task and notifies no observer.
	 */
	public void getExaminationReportItemForm(int type, final String fieldId) {
		if (type == 0) {

			new BackForeTask(true) {

				ExaminationListDetailEntity result = null;

				@Override
				public void onFore() {
					// In every branch a missing response fails with code -1 and no message, and a
					// non-zero retcode fails with that code and the response message.
					if (null == result) {
						getExaminationReportItemFormFail(-1, null);
					} else {
						if (result.getRetcode() != 0) {
							getExaminationReportItemFormFail(result.getRetcode(),
									result.getMessage());
						} else {
							getExaminationReportItemFormSucc(result);
						}
					}
				}

				@Override
				public void onBack() {
					result = ProtocolImpl.getInstance()
							.getExaminationReportItemFormByType0(fieldId);
				}
			};

		} else if (type == 1) {
			new BackForeTask(true) {
				ExaminationTxtDetailEntity result = null;

				@Override
				public void onFore() {
					if (null == result) {
						getExaminationReportItemFormFail(-1, null);
					} else {
						if (result.getRetcode() != 0) {
							getExaminationReportItemFormFail(result.getRetcode(),
									result.getMessage());
						} else {
							// The compiler picks the success overload from the static type of
							// result, here ExaminationTxtDetailEntity, so no cast is needed.
							getExaminationReportItemFormSucc(result);
						}
					}
				}

				@Override
				public void onBack() {
					result = ProtocolImpl.getInstance()
							.getExaminationReportItemFormByType1(fieldId);
				}
			};
		} else if (type == 2) {
			new BackForeTask(true) {
				ExaminationListDetailRelativeEntity result = null;

				@Override
				public void onFore() {
					if (null == result) {
						getExaminationReportItemFormFail(-1, null);
					} else {
						if (result.getRetcode() != 0) {
							getExaminationReportItemFormFail(result.getRetcode(),
									result.getMessage());
						} else {
							getExaminationReportItemFormSucc(result);
						}
					}
				}

				@Override
				public void onBack() {
					result = ProtocolImpl.getInstance()
							.getExaminationReportItemFormByType2(fieldId);
				}
			};
		}

	}

	/**
	 * Shared by all three branches, so the failure arguments alone do not tell an observer which
	 * type was requested.
	 */
	private void getExaminationReportItemFormFail(int errorCode, String msg) {
		List<ExaminationReportItemFormObserver> tmpList = getObservers();
		for (ExaminationReportItemFormObserver o : tmpList) {
			o.onFailed(errorCode, msg);
		}
	}

	private void getExaminationReportItemFormSucc(
			ExaminationListDetailEntity result) {
		List<ExaminationReportItemFormObserver> tmpList = getObservers();
		for (ExaminationReportItemFormObserver o : tmpList) {
			o.onSuccess(result);
		}
	}

	private void getExaminationReportItemFormSucc(
			ExaminationTxtDetailEntity result) {
		List<ExaminationReportItemFormObserver> tmpList = getObservers();
		for (ExaminationReportItemFormObserver o : tmpList) {
			o.onSuccess(result);
		}

	}

	private void getExaminationReportItemFormSucc(
			ExaminationListDetailRelativeEntity result) {
		List<ExaminationReportItemFormObserver> tmpList = getObservers();
		for (ExaminationReportItemFormObserver o : tmpList) {
			o.onSuccess(result);
		}
	}
}
