package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.DistrictImgEntity;

/**
 * Receives an ad image result: a status and message on failure, or the entity on success. The flag
 * is the image type the GetADImageLogic was built with.
 */
public interface GetADImageObserver {
	void onGetImageFail(int status, String msg, int flag);
	void onGetImageSucc(DistrictImgEntity imgEntity, int flag);
}
