/*
 * Backs a list of BongEntity rows with plain TextViews built in code, with no layout file. The
 * adapter keeps the very list it was given, or an empty one for null. It hands that same list out
 * through getActList, so changes made to it show only after notifyDataSetChanged. Each row's text
 * and enabled state come only from the entity's name and its isBind value.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bands found nearby (SearchBongResultActivity): each band's name, and "已绑定" for a band
 * already bound (isBind 1), which cannot be chosen.
 */
public class BongListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BongEntity> mList;

    public BongListAdapter(Context context, List<BongEntity> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getView need no null check.
        mList = list == null ? new ArrayList<BongEntity>() : list;
    }

    public List<BongEntity> getActList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BongEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Padding, text and enabled state
        // are set again every time, so nothing from the previous row remains.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        row.setPadding(36, 30, 36, 30);
        BongEntity item = mList.get(position);
        // A band with no name shows the bind_unknow string instead.
        String name = item.getDeviceName() == null ? mContext.getString(R.string.bind_unknow) : item.getDeviceName();
        row.setText(item.getIsBind() == 1 ? name + "  " + mContext.getString(R.string.bong_bound) : name);
        // Only isBind 1 disables the row; any other value, such as 0, leaves it selectable.
        row.setEnabled(item.getIsBind() != 1);
        return row;
    }
}
