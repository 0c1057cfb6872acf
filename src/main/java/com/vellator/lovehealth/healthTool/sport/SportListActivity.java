/*
 * Supplies the shared record list with the "SP" record type, the title and one text row per sport
 * record.
 */
package com.vellator.lovehealth.healthTool.sport;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseRecordListActivity;

/**
 * All sport records, newest first: time, minutes and calories.
 */
public class SportListActivity extends BaseRecordListActivity {

    @Override
    protected String getRecordType() {
        return "SP";
    }

    @Override
    protected String getListTitle() {
        return "运动记录";
    }

    @Override
    protected String getRowText(DownItem item) {
        // Minutes and calories come from the trend screen's helper, so a step record shows 0
        // minutes and its stored calories, and an unreadable record shows zeros.
        float[] minutesAndCalories = SportTrendAndStaticsActivity.minutesAndCalories(item);
        return item.getTime() + "  " + Math.round(minutesAndCalories[0]) + getString(R.string.minutes) + "  "
                + getString(R.string.sport_result_cal, String.valueOf(Math.round(minutesAndCalories[1])));
    }
}
