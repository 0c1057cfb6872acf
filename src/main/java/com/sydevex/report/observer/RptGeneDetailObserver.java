package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.RptGeneDetailEntity;

/**
 * Receives the outcome of loading gene report details.
 */
public interface RptGeneDetailObserver {
    void onGetRptGeneDetailSuccess(RptGeneDetailEntity entity);

    void onGetRptGeneDetailFail(int code, String msg);
}
