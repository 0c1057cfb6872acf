/*
 * Binds each DownItem of a history list to a row. Date and device name are always set;
 * tv_total_time gets a type-specific summary for stress, resting heart rate, sleep and ECG
 * records. For the first three, the item's JSON value is parsed through
 * HealthToolUtil.getValueEntity and its items are indexed by item id before one named item is
 * read. Other types show only the date and source. Any failure inside the try block ends with "--"
 * and an empty status, so one bad record does not stop the list from drawing.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.ecg.ECGLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.stress.StressLogic;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.TreeMap;

/**
 * CommonAdapter inflates layoutId for every row and hands each row's DownItem to convert.
 */
public class HistoryListAdapter extends CommonAdapter<DownItem> {

    public HistoryListAdapter(Context context, int layoutId, List<DownItem> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, DownItem item, int position) {
        // Any exception below, such as a non-numeric value in a parse call, is only printed. The
        // value and status views are then cleared.
        try {
            viewHolder.setText(R.id.tv_date, item.getTime());
            viewHolder.setText(R.id.tv_resource, item.getDeviceName());
            String type = item.getType();
            // A record with no type keeps only the date and device text set above.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case HealthToolUtil.SIGN_TYPE_STRESS:
                    SignEntity stressEntity = HealthToolUtil.getValueEntity(item);
                    // Items without an id are skipped because a TreeMap with natural ordering
                    // cannot hold a null key. If two items share an id, the last one wins.
                    TreeMap<String, SignItemEntity> stressMap = new TreeMap<String, SignItemEntity>();
                    for (SignItemEntity se : stressEntity.items) {
                        if (se.getItemId() != null) {
                            stressMap.put(se.getItemId(), se);
                        }
                    }
                    if (stressMap.containsKey("STRESS_AVG")) {
                        // The average is parsed as a double and rounded to the nearest whole
                        // number, so "42.6" becomes 43. The int cast of that value then drives
                        // both the status text and its color from StressLogic.
                        long stressValue = Math.round(Double.parseDouble(
                                stressMap.get("STRESS_AVG").getItemValue()));
                        viewHolder.setText(R.id.tv_total_time, String.valueOf(stressValue));
                        viewHolder.setText(R.id.tv_status, StressLogic.getStressStatus((int) stressValue));
                        viewHolder.setTextColorRes(R.id.tv_status, StressLogic.getStressLevelColor((int) stressValue));
                    }
                    break;
                case HealthToolUtil.SIGN_TYPE_HEARTJUMP:
                    SignEntity entity = HealthToolUtil.getValueEntity(item);
                    TreeMap<String, SignItemEntity> map = new TreeMap<String, SignItemEntity>();
                    for (SignItemEntity se : entity.items) {
                        if (se.getItemId() != null) {
                            map.put(se.getItemId(), se);
                        }
                    }
                    SignItemEntity heartJump = map.get("HR_RESTING");
                    // "--" stays when there is no HR_RESTING item, when its value is empty, or
                    // when it is "0", so a zero reading never appears as a number.
                    String resting = "--";
                    if (heartJump != null) {
                        resting = heartJump.getItemValue();
                        if (TextUtils.isEmpty(resting)) {
                            resting = "--";
                        } else if (resting.equals("0")) {
                            resting = "--";
                        }
                    }
                    viewHolder.setText(R.id.tv_total_time, resting);
                    break;
                case HealthToolUtil.SIGN_TYPE_SLEEP:
                    SignEntity sleepEntity = HealthToolUtil.getValueEntity(item);
                    TreeMap<String, SignItemEntity> sleepMap = new TreeMap<String, SignItemEntity>();
                    for (SignItemEntity se : sleepEntity.items) {
                        if (se.getItemId() != null) {
                            sleepMap.put(se.getItemId(), se);
                        }
                    }
                    // Without a SLEEP_TOTALTIME item, tv_total_time is left as it was.
                    if (!sleepMap.containsKey("SLEEP_TOTALTIME")) {
                        break;
                    }
                    // The total is parsed as a float and rounded before formatting, so "431.6"
                    // becomes 432 before DateUtils.getHour2Min turns it into the displayed text.
                    float totalTime = Float.parseFloat(sleepMap.get("SLEEP_TOTALTIME").getItemValue());
                    viewHolder.setText(R.id.tv_total_time, DateUtils.getHour2Min(Math.round(totalTime)));
                    break;
                case HealthToolUtil.SIGN_TYPE_ECG:
                    // Records from source "31" show ecgHr from ECGLogic.getEcgData. For every
                    // other source, getECGValue is called, its result is not used, and the row
                    // shows "--".
                    if(item.getSource().equals("31")){
                        viewHolder.setText(R.id.tv_total_time, ECGLogic.getInstance().getEcgData(item).ecgHr);
                    } else {
                        ECGLogic.getInstance().getECGValue(item);
                        viewHolder.setText(R.id.tv_total_time, "--");
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            viewHolder.setText(R.id.tv_total_time, "--");
            viewHolder.setText(R.id.tv_status, "");
        }
    }

}
