/*
 * Backs the grid of plan types: getView inflates an item_hmo_pop row once per view, keeps its
 * TextView in a ViewHolder stored as the view's tag, and shows the type name. The row at
 * clickPosition is green and every other row black; setSeclection moves that highlight and redraws
 * the grid.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanTypeItem;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Grid of plan types in the type popup of the plan list; the selected type is drawn in green.
 */
public class TaskPopAdapter extends BaseAdapter {

    private List<PlanTypeItem> items;
    private Context mContext;
    /**
     * Index of the green row; a value outside 0..size-1 leaves every row black.
     */
    private int clickPosition = 0;

    public TaskPopAdapter(Context context, List<PlanTypeItem> items, int mClickPostion) {
        this.items = items;
        this.mContext = context;
        this.clickPosition = mClickPostion;
    }

    /**
     * Redraws every row so the old selection turns back to black.
     */
    public void setSeclection(int position) {
        clickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Recycled views already carry their holder in the tag, so only new views are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hmo_pop, null);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.btn_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a colour because a recycled view keeps its previous row's colour.
        if (clickPosition == position) {
            holder.address.setTextColor(mContext.getResources().getColor(R.color.common_green));
        } else {
            holder.address.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.address.setText(((PlanTypeItem) getItem(position)).getTypename());

        return convertView;
    }

    private class ViewHolder {
        public TextView address;
    }
}
