/*
 * Backs a list of step data sources, turning each StepDataSourceEntity item into a row that shows
 * its name, a check mark when the item is the current source, and a greyed-out style with a hint
 * for one fixed entry when PedometerUtil reports no step sensor. Rows are recycled through a
 * ViewHold stored as the view tag.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class StepDataSourceAdapter extends BaseAdapter {
    private final Context mContext;

    public StepDataSourceAdapter(Context mContext) {
        this.mContext = mContext;
        items = new ArrayList<StepDataSourceEntity.StepDataSourceItem>();
    }

    /**
     * Starts as an empty list so getCount returns 0 before setItems is called; passing null to
     * setItems would make getCount throw.
     */
    private ArrayList<StepDataSourceEntity.StepDataSourceItem> items;

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up the next
     * time the adapter is read.
     */
    public void setItems(ArrayList<StepDataSourceEntity.StepDataSourceItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        // Rows are inflated and their child views looked up only once; a recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_step_datasource, null);
            viewHold = new ViewHold();
            viewHold.bgView = convertView.findViewById(R.id.ds_bg_view);
            viewHold.nameTextView = (TextView) convertView.findViewById(R.id.ds_device_name);
            viewHold.hintTextView = (TextView) convertView.findViewById(R.id.ds_no_phone_pedemeter);
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.ds_checked);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        StepDataSourceEntity.StepDataSourceItem item = items.get(position);

        // Every style is reset to its default first, because a recycled row may still carry the
        // grey style or visible hint from another item.
        viewHold.bgView.setBackgroundColor(Color.WHITE);
        viewHold.nameTextView.setTextColor(Color.parseColor("#333333"));
        viewHold.hintTextView.setVisibility(View.INVISIBLE);

        // Only the entry whose device name equals this fixed label is greyed, and only when the
        // sensor check fails; any other name keeps the defaults set above.
        if("手机计步".equals(item.getDeviceName()) && !PedometerUtil.isKitkatWithStepSensor(mContext)) {
            viewHold.bgView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            viewHold.nameTextView.setTextColor(Color.parseColor("#AFAFAF"));
            viewHold.hintTextView.setVisibility(View.VISIBLE);
        }

        // The check mark shows only when getIsDataSource is exactly 1; any other value, such as 0
        // or 2, hides it but keeps its space.
        viewHold.imageView.setVisibility( 1 == item.getIsDataSource() ? View.VISIBLE : View.INVISIBLE);

        // Display name only; the item itself is left unchanged
        String deviceName = item.getDeviceName();
        // An empty or null name is shown as is; one fixed name is swapped for a longer display
        // label.
        if(!TextUtils.isEmpty(item.getDeviceName())) {
            if(item.getDeviceName().equals("华为云")) {
                deviceName = "华为运动健康服务";
            }
        }

        viewHold.nameTextView.setText(deviceName);

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    public static class ViewHold {
        private View bgView = null;
        private TextView nameTextView = null;
        private TextView hintTextView = null;
        public ImageView imageView = null;
    }
}
