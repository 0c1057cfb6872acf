/*
 * Supplies the hooks of BaseRecordListActivity for weight records: the record type "BC", the list
 * title, and one line of text per record, built from the record's BC_WEIGHT item.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.healthTool.BaseRecordListActivity;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

/**
 * All height/weight and body composition records, newest first: time, source and weight in kg.
 */
public class BodyWeightListActivity extends BaseRecordListActivity {

    @Override
    protected String getRecordType() {
        return "BC";
    }

    @Override
    protected String getListTitle() {
        return "体重记录";
    }

    @Override
    protected String getRowText(DownItem item) {
        SignItemEntity weight = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item)).get("BC_WEIGHT");
        // A record without a BC_WEIGHT item shows "--" where the weight goes, so a row reads as
        // the time, "--" and the device name.
        return item.getTime() + "  " + (weight == null ? "--" : weight.getItemValue() + " kg") + "  " + item.getDeviceName();
    }
}
