/*
 * Binds DownItem records to history list rows: every row gets the date and device name, and SLEEP
 * and HR rows also get a figure in tv_total_time. For those two types it turns the item's value
 * entity into a TreeMap keyed by item id and reads one known key from it.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.TreeMap;

/**
 * Fills history rows. SLEEP and HR rows also fill tv_total_time, while other types leave it
 * empty.
 */
public class HistoryListAdapter extends CommonAdapter<DownItem> {

    public HistoryListAdapter(Context context, int layoutId, List<DownItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DownItem item, int position) {
        holder.setText(R.id.tv_date, item.getTime());
        holder.setText(R.id.tv_resource, item.getDeviceName());
        // tv_total_time is cleared first because row views are reused, so a row of another type
        // does not keep the previous row's figure.
        holder.setText(R.id.tv_total_time, "");

        String type = item.getType();

        if (type.equals("SLEEP")) {
            SignEntity sleepEntity = HealthToolUtil.getValueEntity(item);
            TreeMap<String, SignItemEntity> sleepMap = new TreeMap<>();

            // Items with a null id are skipped, and a repeated id keeps the last item seen.
            for (SignItemEntity signItemEntity : sleepEntity.items) {
                if (signItemEntity.getItemId() != null) {
                    sleepMap.put(signItemEntity.getItemId(), signItemEntity);
                }
            }

            // Without a usable SLEEP_TOTALTIME item, tv_total_time stays empty.
            if (sleepMap.containsKey("SLEEP_TOTALTIME")) {
                // 总时长
                float total;
                try {
                    // An unparsable value leaves the cleared text in place and ends binding for
                    // this row.
                    total = Float.valueOf(sleepMap.get("SLEEP_TOTALTIME").getItemValue());
                } catch (NumberFormatException e) {
                    return;
                }
                // The value is rounded to a whole number before formatting, so 89.6 becomes 90.
                int totalInt = Math.round(total);
                String totalStr = DateUtils.getHour2Min(totalInt);
                holder.setText(R.id.tv_total_time, totalStr);
            }
        } else if (type.equals("HR")) {
            SignEntity heartEntity = HealthToolUtil.getValueEntity(item);
            TreeMap<String, SignItemEntity> heartMap = new TreeMap<>();

            for (SignItemEntity signItemEntity : heartEntity.items) {
                if (signItemEntity.getItemId() != null) {
                    heartMap.put(signItemEntity.getItemId(), signItemEntity);
                }
            }

            // The figure shown for HR rows is the HR_RESTING value, displayed as it is stored.
            SignItemEntity totalTimeItem = heartMap.get("HR_RESTING");
            String totalTime = "--";
            if (totalTimeItem != null) {
                String value = totalTimeItem.getItemValue();
                // An empty value or "0" counts as no reading and shows "--", the same as a missing
                // item.
                if (!TextUtils.isEmpty(value) && !value.equals("0")) {
                    totalTime = value;
                }
            }

            holder.setText(R.id.tv_total_time, totalTime);
        }
    }
}
