/*
 * Callbacks through which PublicSubjectLogic reports whether a topic submission failed or
 * succeeded.
 */
package com.vellator.lovehealth.subject;

import com.vellator.lovehealth.entity.SubjectPubEntity;

public interface PublicSubjectObserver {
	void onPulicFailed(int errorCode,String msg);
	void onPulicSuccess(SubjectPubEntity result);
}
