/*
 * Supplies rows of title text to a ListView, using three layouts picked by each LeftTitleEntity's
 * type. Type 1 uses a group-title layout and type 0 an item-title layout. Every other type uses a
 * layout that also shows the entity's unit next to its title. The list passed to the constructor
 * is kept and changed in place by refresh, add and clear.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.entity.LeftTitleEntity;

import java.util.List;

public class SpeciaManagementLeftAdapter extends BaseAdapter {
    private List<LeftTitleEntity> mAccountList;
    private Context mContext;
    /**
     * These are the type values the entities carry. getView reaches the unit layout for any type
     * other than 0 or 1, which includes 2.
     */
    private static final int ITEM_TITLE = 0;
    private static final int GROUP_TITLE = 1;
    private static final int ITEM_TITLE_WITH_UNIT = 2;

    public SpeciaManagementLeftAdapter(Context context, List<LeftTitleEntity> array) {
        mAccountList = array;
        mContext = context;
    }

    /**
     * Clears and refills the constructor's list object rather than swapping in the new one, then
     * redraws.
     */
    public void refresh(List<LeftTitleEntity> array) {
        mAccountList.clear();
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void add(List<LeftTitleEntity> array) {
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public LeftTitleEntity getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * There are three layouts, so entity types must be 0, 1 or 2 for ListView's per-type recycling
     * to accept them.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int row) {
        return getItem(row).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        GroupViewHolder groupViewHolder = null;
        ViewHolderUnit viewHolderUnit = null;
        // The entity is read once here and reused in the binding step below.
        LeftTitleEntity entity = getItem(position);
        int type = getItemViewType(position);
        // A fresh row inflates the layout for its type and stores a matching holder in its tag.
        // Recycled rows come back only for the same type, so the casts in the else branch match.
        if (convertView == null) {
            if (type == GROUP_TITLE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tv_table_content_item_left = convertView.findViewById(R.id.tv_table_content_item_left);
                groupViewHolder.ll_table_content_item_left = convertView.findViewById(R.id.ll_table_content_item_left);
                convertView.setTag(groupViewHolder);
            } else if (type == ITEM_TITLE) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_table_content_item_left = convertView.findViewById(R.id.tv_table_content_item_left);
                viewHolder.ll_table_content_item_left = convertView.findViewById(R.id.ll_table_content_item_left);
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item3, null);
                viewHolderUnit = new ViewHolderUnit();
                viewHolderUnit.tv_table_content_item_left = convertView.findViewById(R.id.tv_table_content_item_left);
                viewHolderUnit.tv_table_content_item_left_unit = convertView.findViewById(R.id.tv_table_content_item_left_unit);
                convertView.setTag(viewHolderUnit);
            }
        } else {
            if (type == GROUP_TITLE) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else if (type == ITEM_TITLE) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolderUnit = (ViewHolderUnit) convertView.getTag();
            }
        }
        // Group and item titles set only the title text. Only the unit layout also sets the unit,
        // so entity.unit matters only for rows whose type is neither 0 nor 1.
        if (type == GROUP_TITLE) {
            groupViewHolder.tv_table_content_item_left.setText(entity.title);
        } else if (type == ITEM_TITLE) {
            viewHolder.tv_table_content_item_left.setText(entity.title);
        } else {
            viewHolderUnit.tv_table_content_item_left.setText(entity.title);
            viewHolderUnit.tv_table_content_item_left_unit.setText(entity.unit);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_table_content_item_left;
        public LinearLayout ll_table_content_item_left;
    }

    private class GroupViewHolder {
        public TextView tv_table_content_item_left;
        public LinearLayout ll_table_content_item_left;
    }

    /**
     * Holder for the unit layout, which has a second text view for the unit.
     */
    private class ViewHolderUnit {
        public TextView tv_table_content_item_left;
        public TextView tv_table_content_item_left_unit;
    }
}
