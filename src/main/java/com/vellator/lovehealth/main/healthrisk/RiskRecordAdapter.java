/*
 * Fills a list view with health-risk record rows, one per RecordItem. refresh replaces the
 * adapter's own list and asks the view to redraw. getView inflates item_risk_record only for rows
 * that aren't recycled and caches the child views in a ViewHolder kept as the row's tag. It then
 * binds the item's icon, name, value, prompt, time and prompt color.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.RecordItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class RiskRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecordItem> mData;

    public RiskRecordAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until refresh is called again.
     */
    public void refresh(ArrayList<RecordItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an id isn't tied to one item and can point at a different
     * item after a refresh.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_record, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_risk_record_type);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_item_risk_record_weight);
            holder.tvProjectValue = (TextView) convertView.findViewById(R.id.tv_item_risk_record_weight_value);
            holder.tvWarn = (TextView) convertView.findViewById(R.id.tv_item_risk_record_warn);
            // Read right after inflation, before any row sets a color, so it keeps the layout's
            // colors for rows that arrive without one.
            holder.warnColors = holder.tvWarn.getTextColors();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_risk_record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecordItem item = mData.get(position);
        // Four type strings each pick a specific icon, and every other type gets the sport icon.
        if (item.getType().equals("g000001")) {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_bloodpressure);
        } else if (item.getType().equals("g000002")) {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_bloodsugar);
        } else if (item.getType().equals("000001010200")) {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_weight);
        } else if (item.getType().equals("000061612300")) {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_acid);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_sport);
        }

        holder.tvProject.setText(mData.get(position).getName());

        holder.tvProjectValue.setText(mData.get(position).getValue());
        holder.tvWarn.setText(mData.get(position).getPrompt());
        holder.tvTime.setText(mData.get(position).getTime());

        // The text color changes only when a color is sent; with none, the row gets the layout's
        // default color back.
        if (!TextUtils.isEmpty(mData.get(position).getColor())) {
            // A value like "oxFF0000" becomes "#FF0000". Color.parseColor throws
            // IllegalArgumentException if the result isn't a color format it accepts.
            String color = mData.get(position).getColor().replace("ox", "#");
            holder.tvWarn.setTextColor(Color.parseColor(color));
        } else {
            holder.tvWarn.setTextColor(holder.warnColors);
        }

        return convertView;
    }

    /**
     * Holds one row's child views and its original warning colors, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvProject;
        private TextView tvProjectValue;
        private TextView tvWarn;
        private TextView tvTime;
        private ColorStateList warnColors;
    }
}
