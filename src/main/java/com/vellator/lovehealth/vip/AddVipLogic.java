/*
 * Submits a VIP code and reports the outcome to every registered AddVipObserver. addVip builds a
 * BackForeTask whose onBack calls ProtocolImpl.onAddVip and stores the reply in a task field.
 * onFore then reads that field and routes it to addFail or addSuccess, and each of those loops
 * over getObservers.
 */
package com.vellator.lovehealth.vip;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * 添加vip
 * 
 *
 */
public class AddVipLogic extends BaseLogic<AddVipObserver> {

    public static AddVipLogic getInstance() {
        return Singlton.getInstance(AddVipLogic.class);
    }

    public void addVip(final String code) {
        new BackForeTask(true) {
            AddVipResultEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onAddVip(code);
            }

            @Override
            public void onFore() {
                // A null reply is reported as error code -1 with the network-timeout string. Any
                // nonzero retcode passes the server's code and message through unchanged, and only
                // retcode 0 counts as success.
                if (result == null) {
                    addFail(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    addFail(result.getRetcode(), result.getMessage());
                } else {
                    addSuccess(result);
                }
            }
        };
    }

    private void addFail(int errorCode, String msg) {
    	List<AddVipObserver> tmpList = getObservers();
        for (AddVipObserver o : tmpList) {
        	o.onAddFail(errorCode,msg);
        }
    }

    private void addSuccess(AddVipResultEntity resultEntity) {
    	List<AddVipObserver> tmpList = getObservers();
        for (AddVipObserver o : tmpList) {
        	o.onAddSuccess(resultEntity);
        }
    }
}
