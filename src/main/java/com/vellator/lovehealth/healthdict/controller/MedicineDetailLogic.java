/*
 * Requests medicine data for a lasttime value through ProtocolImpl and passes the outcome to each
 * MedicineListObserver. In getMedicineDetail, the BackForeTask keeps the returned DiseaseEntity in
 * a field set by onBack. onFore maps null to code -1 with the timeout text, a nonzero retcode to
 * that code and message, and retcode 0 to success.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.MedicineListObserver;

public class MedicineDetailLogic extends BaseLogic<MedicineListObserver> {

    public static MedicineDetailLogic getInstance() {
        return Singlton.getInstance(MedicineDetailLogic.class);
    }

    public void getMedicineDetail(final long lasttime) {

        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMedicineDetail(lasttime);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetMedicineDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetMedicineDetailFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetMedicineDetailSucc(result);
                }

            }
        };

    }

    /**
     * Results go out through the observer's medicine-list callbacks, onGetMedicineListFail and
     * onGetMedicineListSucc.
     */
    private void onGetMedicineDetailFail(int errorCode, String message) {
        for (MedicineListObserver observer : getObservers()) {
            observer.onGetMedicineListFail(errorCode, message);
        }
    }

    /**
     * Unlike the disease list, success here does not update the cached token.
     */
    private void onGetMedicineDetailSucc(DiseaseEntity result) {
        for (MedicineListObserver observer : getObservers()) {
            observer.onGetMedicineListSucc(result);
        }
    }

}
