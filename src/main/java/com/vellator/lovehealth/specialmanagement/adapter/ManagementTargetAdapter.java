/*
 * Binds a list of management target items to a ListView, using one of two row layouts chosen by
 * each item's type field. Type 0 rows show an icon with name, tips, latest value, record time and
 * target description. Any other type is drawn as a group row: it shows an icon and name, and hands
 * the item's childList to a nested ManagementTargetGroupAdapter. The adapter keeps the list
 * reference it was given, so refresh, add and clear change the caller's list in place before
 * notifying the view.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ManagementTargetAdapter extends BaseAdapter {
    /**
     * Held by reference, as assigned in the constructor, so every mutator below edits the same
     * list object the caller passed in.
     */
    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> mAccountList;
    private Context mContext;
    /**
     * These are compared against each item's type. Value 0 selects the detail row layout, and
     * getView sends every other value, not just 1, to the group layout.
     */
    private static final int TYPE_SINGLE_ITEM = 0;
    private static final int TYPE_GROUP_ITEM = 1;

    public ManagementTargetAdapter(Context context, ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> array) {
        mAccountList = array;
        mContext = context;
    }

    /**
     * Replaces the contents by clearing and then appending, so the adapter keeps working on the
     * list object given to the constructor.
     */
    public void refresh(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> array) {
        mAccountList.clear();
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void add(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> array) {
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }

    /**
     * ListView recycles rows by the type returned here, so item types must lie between 0 and
     * getViewTypeCount() - 1, which here means 0 or 1.
     */
    @Override
    public int getItemViewType(int row) {
        return getItem(row).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem getItem(int position) {
        return mAccountList.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever refresh or add changes the list.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        GroupViewHolder groupViewHolder = null;
        int type = getItemViewType(position);
        // A fresh row gets the layout for its type, plus a holder cached in its tag, so later
        // binds of a recycled view skip the findViewById lookups.
        if (convertView == null) {
            switch (type) {
                case TYPE_SINGLE_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_list, null);
                    viewHolder = new ViewHolder();
                    viewHolder.iv_item_icon = convertView.findViewById(R.id.iv_item_icon);
                    viewHolder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
                    viewHolder.tv_item_tips = convertView.findViewById(R.id.tv_item_tips);
                    viewHolder.tv_recent_value = convertView.findViewById(R.id.tv_recent_value);
                    viewHolder.tv_recent_date = convertView.findViewById(R.id.tv_recent_date);
                    viewHolder.tv_targment_value = convertView.findViewById(R.id.tv_targment_value);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_GROUP_ITEM:
                default:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_list2, null);
                    groupViewHolder = new GroupViewHolder();
                    groupViewHolder.iv_item_icon = convertView.findViewById(R.id.iv_item_icon);
                    groupViewHolder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
                    groupViewHolder.lv_item = convertView.findViewById(R.id.lv_item);
                    convertView.setTag(groupViewHolder);
                    break;
            }
        } else {
            // ListView hands back a recycled view only for the same view type, so the cast matches
            // the holder class stored when that view was inflated.
            switch (type) {
                case TYPE_SINGLE_ITEM:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_GROUP_ITEM:
                default:
                    groupViewHolder = (GroupViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_SINGLE_ITEM:
                SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem entity = getItem(position);
                // The item's icon field is passed to ImageLoader as the image URI to display in
                // this row's icon view.
                ImageLoader.getInstance().displayImage(entity.icon, viewHolder.iv_item_icon);
                viewHolder.tv_item_name.setText(entity.groupName);
                viewHolder.tv_recent_value.setText(entity.curValue);
                viewHolder.tv_recent_date.setText(entity.recordTime);
                viewHolder.tv_targment_value.setText(entity.targetDesc);
                viewHolder.tv_item_tips.setText(entity.tips);
                break;
            case TYPE_GROUP_ITEM:
            default:
                SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem group = getItem(position);
                ImageLoader.getInstance().displayImage(group.icon, groupViewHolder.iv_item_icon);
                groupViewHolder.tv_item_name.setText(group.groupName);
                // A new child adapter is built and set on every bind, so the nested list shows
                // this group's childList even when the row view was recycled from another group.
                ManagementTargetGroupAdapter adapter = new ManagementTargetGroupAdapter(mContext, group.childList);
                groupViewHolder.lv_item.setAdapter(adapter);
                break;
        }
        return convertView;
    }

    /**
     * Caches the detail row's views: icon, name, tips, latest value, latest record time and target
     * text.
     */
    private class ViewHolder {
        public CircleImageView iv_item_icon;
        public TextView tv_item_name, tv_item_tips, tv_recent_value, tv_recent_date, tv_targment_value;
    }

    /**
     * Caches the group row's views; lv_item is the nested list that receives the group's children.
     */
    private class GroupViewHolder {
        public CircleImageView iv_item_icon;
        public TextView tv_item_name;
        public NoSlideListView lv_item;

    }
}
