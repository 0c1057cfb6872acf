/*
 * Fetches one page of the VIP list and reports it to every registered VipListObserver. getVips
 * hands pageSize and pageNo to ProtocolImpl.getVipList in the task's onBack. onFore then turns the
 * stored reply into getVipFail or getVipSuccess calls through onFail and onSuccess.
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
 * vip列表logic
 * 
 *
 */
public class VipListLogic extends BaseLogic<VipListObserver> {

    public static VipListLogic getInstance() {
        return Singlton.getInstance(VipListLogic.class);
    }

    /**
     * The list screen calls this with page size 10 and page numbers starting at 1.
     */
    public void getVips(final int pageSize, final int pageNo) {
        new BackForeTask(true) {
        	VipEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getVipList(pageSize,pageNo);
            }

            @Override
            public void onFore() {
                // A null reply becomes error -1 with the network-timeout string. A nonzero retcode
                // is passed through with the server message, and a reply with retcode 0 is
                // delivered as it is.
                if (result == null) {
                    VipListLogic.this.onFail(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    VipListLogic.this.onFail(result.getRetcode(), result.getMessage());
                } else {
                    VipListLogic.this.onSuccess(result);
                }
            }
        };
    }

    private void onFail(int errorCode, String msg) {
    	List<VipListObserver> tmpList = getObservers();
        for (VipListObserver o : tmpList) {
        	o.getVipFail(errorCode,msg);
        }
    }

    private void onSuccess(VipEntity result) {
    	List<VipListObserver> tmpList = getObservers();
        for (VipListObserver o : tmpList) {
        	o.getVipSuccess(result);
        }
    }
}
