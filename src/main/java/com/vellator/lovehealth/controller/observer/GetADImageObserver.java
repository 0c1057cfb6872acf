package com.vellator.lovehealth.controller.observer;

import com.vellator.lovehealth.entity.DistrictImgEntity;

/**
 * Receives an ad image result: a status and message on failure, or the entity on success.
 */
public interface GetADImageObserver {
	void onGetImageFail(int status, String msg);
	void onGetImageSucc(DistrictImgEntity imgEntity);
}
