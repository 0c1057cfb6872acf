package com.vellator.lovehealth.healthInformation;

import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.InformationListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * Loads one page of a news category (InfoList) for the registered observers. A null reply is
 * reported as code -1 with the network-error text, a nonzero retcode with the server's message.
 */
public class HealthInformationLogic extends BaseLogic<HealthInformationObsever> {

    /**
     * @param categoryid 分类id
     * @param strid      起始项id (the last item shown; "0" for the first page)
     * @param type       "up" 刷新, "down" 加载更多
     * @param count      条数
     */
    public void getHealthInformationList(final String categoryid, final String strid, final String type, final int count) {
        new BackForeTask(true) {
            InformationListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthInfomation(categoryid, strid, type, count);
            }

            @Override
            public void onFore() {
                for (HealthInformationObsever o : getObservers()) {
                    if (result == null) {
                        o.onGetHealthInformationListFailed(-1, HealthApplication.getContext().getResources()
                                .getString(R.string.str_network_error_msg));
                    } else if (result.getRetcode() != 0) {
                        o.onGetHealthInformationListFailed(result.getRetcode(), result.getMessage());
                    } else {
                        o.onGetHealthInformationListSucc(result);
                    }
                }
            }
        };
    }
}
