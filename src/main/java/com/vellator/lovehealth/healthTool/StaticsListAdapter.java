/*
 * Shows one statistics row per StaticEntity; refresh swaps in a new list and redraws. getView
 * rewrites every row view in full, new or recycled. Each of the three values passes through
 * formatValue and getValueColor, which subclasses may override. An entry with a count of 0 always
 * gets the grey colour, whatever getValueColor returns.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Statistics rows of a trend screen: per entry its name, the number of readings and the highest,
 * lowest and average value. Subclasses choose the number format and the colour of a value.
 */
public class StaticsListAdapter extends BaseAdapter {

    protected Context context;
    protected List<StaticEntity> list;

    public StaticsListAdapter(Context context, List<StaticEntity> list) {
        this.context = context;
        // A null list becomes an empty one, here and in refresh, so getCount and getItem never see
        // null.
        this.list = list == null ? new ArrayList<StaticEntity>() : list;
    }

    public void refresh(List<StaticEntity> list) {
        this.list = list == null ? new ArrayList<StaticEntity>() : list;
        notifyDataSetChanged();
    }

    /** Text of one value; "--" when there are no readings. */
    protected String formatValue(StaticEntity entity, float value) {
        if (entity.getCount() == 0) {
            return "--";
        }
        // One decimal place with at least one integer digit: 72.46 gives 72.5, and 0.04 gives 0.0.
        return new DecimalFormat("##0.0").format(value);
    }

    /** Colour of one value; the normal text colour unless a subclass grades it. */
    protected int getValueColor(StaticEntity entity, float value) {
        return context.getResources().getColor(R.color.cybase_gray_3);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StaticEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without being attached, so the list's layout params
            // apply and the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statics, parent, false);
        }
        StaticEntity entity = list.get(position);
        TextView name = convertView.findViewById(R.id.tv_static_name);
        // A null name hides the name view instead of showing it blank.
        name.setText(entity.getName() == null ? "" : entity.getName());
        name.setVisibility(entity.getName() == null ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_static_count)).setText("次数 " + entity.getCount());
        setValue((TextView) convertView.findViewById(R.id.tv_static_max), "最高 ", entity, entity.getMax());
        setValue((TextView) convertView.findViewById(R.id.tv_static_min), "最低 ", entity, entity.getMin());
        setValue((TextView) convertView.findViewById(R.id.tv_static_avg), "平均 ", entity, entity.getAvg());
        return convertView;
    }

    private void setValue(TextView view, String label, StaticEntity entity, float value) {
        view.setText(label + formatValue(entity, value));
        // Rows with no readings skip getValueColor, so an override never grades a value that is
        // not a reading.
        view.setTextColor(entity.getCount() == 0 ? context.getResources().getColor(R.color.cybase_gray_3) : getValueColor(entity, value));
    }
}
