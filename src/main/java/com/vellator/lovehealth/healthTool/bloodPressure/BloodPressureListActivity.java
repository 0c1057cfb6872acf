package com.vellator.lovehealth.healthTool.bloodPressure;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.healthTool.BaseRecordListActivity;

/**
 * All blood pressure readings, newest first: time, high/low pressure in mmHg and heart rate.
 */
public class BloodPressureListActivity extends BaseRecordListActivity {

    @Override
    protected String getRecordType() {
        return "BP";
    }

    @Override
    protected String getListTitle() {
        return "血压记录";
    }

    @Override
    protected String getRowText(DownItem item) {
        String[] value = item.getValue().replace("|", "&").split("&");
        return item.getTime() + "  " + value[0] + "/" + value[1] + " mmHg  " + value[2] + " bpm";
    }
}
