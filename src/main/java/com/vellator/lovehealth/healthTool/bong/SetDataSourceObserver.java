package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Told the outcome of SetDataSourceLogic.setUpDataSource (making a device the step data source).
 */
public interface SetDataSourceObserver {

    void onSetDataSourceSuccess(BaseEntity response);

    void onSetDataSourceFail(int code, String msg);
}
