/*
 * Callbacks through which SubjectSectionLogic reports the result of loading a page of sections.
 */
package com.vellator.lovehealth.subject;

import com.vellator.lovehealth.entity.SubjectSectionListEntity;

public interface SubjectSectionObserver {
	void onGetSectionListFailed(int errorCode,String msg);
	void onGetSectionListSuccess(SubjectSectionListEntity result);
}
