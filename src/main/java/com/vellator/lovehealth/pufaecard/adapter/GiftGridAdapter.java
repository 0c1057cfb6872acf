/*
 * Shows the gift names of one promotion in a grid: each cell is one inflated layout holding a
 * single text view, and recycled cells reuse that view through the tag.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.List;

/**
 * The gifts of one welfare promotion, one cell per gift name.
 */
public class GiftGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> gifts;

    public GiftGridAdapter(Context context, List<String> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem does not check for null, so it is only reached
        // for positions below this count.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public String getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_gift_name;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // while leaving it for the adapter to return.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pufa_gift_grid, parent, false);
            tv_gift_name = convertView.findViewById(R.id.tv_gift_name);
            // The text view is kept as the tag so recycled cells skip findViewById; the cast in
            // the else branch depends on this tag.
            convertView.setTag(tv_gift_name);
        } else {
            tv_gift_name = (TextView) convertView.getTag();
        }
        tv_gift_name.setText(getItem(position));
        return convertView;
    }
}
