/*
 * Backs a list of plain speciality strings with one TextView label per row, refreshed from the
 * caller's list.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The specialities of a doctor team, one label each.
 */
public class SpecialityAdapter extends BaseAdapter {

    private final List<String> items = new ArrayList<>();
    private final Context context;

    public SpecialityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be non-null; its strings replace the previous ones and the list redraws.
     */
    public void refresh(List<String> specialities) {
        items.clear();
        items.addAll(specialities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated without a parent only when there is no view to reuse.
            convertView = View.inflate(context, R.layout.item_doctor_team_speciality, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_speciality)).setText(getItem(position));
        return convertView;
    }
}
