/*
 * List adapter over target items that fills one row layout per item with four text fields. A null
 * list counts as empty, so getView and getItem are never asked for a position.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * The targets inside one group row of ManagementTargetAdapter: name, recent value and date, target.
 */
public class ManagementTargetGroupAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed in, not copied, so the caller's changes to this list reach the adapter.
     */
    private List<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> mList;

    public ManagementTargetGroupAdapter(Context context, List<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all four of its texts are overwritten below, so no old
        // values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_child, parent, false);
        }
        // The item's groupName fills the name field, curValue and recordTime fill the recent value
        // and date, and targetDesc fills the target.
        SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.groupName);
        ((TextView) convertView.findViewById(R.id.tv_recent_value)).setText(item.curValue);
        ((TextView) convertView.findViewById(R.id.tv_recent_date)).setText(item.recordTime);
        ((TextView) convertView.findViewById(R.id.tv_targment_value)).setText(item.targetDesc);
        return convertView;
    }
}
