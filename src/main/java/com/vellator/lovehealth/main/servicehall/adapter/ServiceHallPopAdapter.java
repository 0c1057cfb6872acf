/*
 * Lists institutions by name for a popup list, drawing the row at clickPosition green and the rest
 * black. The list and the highlighted position are final and set only in the constructor, so
 * showing a new selection needs a new adapter.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HmoCorporationEntity;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Institutions the user can switch the hall to (title popup). The one shown now is drawn in green.
 */
public class ServiceHallPopAdapter extends BaseAdapter {

    private final List<HmoCorporationEntity> items;
    private final Context mContext;
    /**
     * Compared with each row's position. A value outside the list, such as -1, leaves every row
     * black.
     */
    private final int clickPosition;

    public ServiceHallPopAdapter(Context context, List<HmoCorporationEntity> items, int clickPosition) {
        this.mContext = context;
        this.items = items;
        this.clickPosition = clickPosition;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public HmoCorporationEntity getItem(int position) {
        // Unlike getCount, this doesn't guard against a null list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hmo_pop, parent, false);
        }
        TextView name = convertView.findViewById(R.id.btn_address);
        // Colour is set on every call because a recycled row may still carry the other colour.
        name.setTextColor(mContext.getResources().getColor(clickPosition == position ? R.color.common_green : R.color.black));
        name.setText(getItem(position).name);
        return convertView;
    }
}
