/*
 * Live session list. The adapter keeps the list passed to its constructor and shows each item's
 * title in a single TextView per row. refresh() and clear() change that same list and notify the
 * view. getActList() returns it, so callers see the current rows.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * One row per live session: its title.
 */
public class HealthLiveAdapter extends BaseAdapter {

    private Context context;
    /**
     * No copy is made, so changes from either the caller or this adapter appear in the list after
     * the next notify.
     */
    private ArrayList<HealthLiveEntity.LiveItem> actList;

    public HealthLiveAdapter(Context context, ArrayList<HealthLiveEntity.LiveItem> actList) {
        this.context = context;
        this.actList = actList;
    }

    public ArrayList<HealthLiveEntity.LiveItem> getActList() {
        return actList;
    }

    /**
     * Replaces the rows; a null list leaves the adapter empty.
     */
    public void refresh(ArrayList<HealthLiveEntity.LiveItem> list) {
        // Clearing first means passing getActList() itself empties the adapter, because that list
        // is already empty when addAll runs.
        actList.clear();
        if (list != null) {
            actList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        actList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public HealthLiveEntity.LiveItem getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_health_live, null);
            // The holder is filled once with findViewById and kept in the tag, so recycled rows
            // skip the lookup.
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
            convertView.setTag(holder);
        }
        holder.tvTitle.setText(getItem(position).getLiveTitle());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
    }
}
