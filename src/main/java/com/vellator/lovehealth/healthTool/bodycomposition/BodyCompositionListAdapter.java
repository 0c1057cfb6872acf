/*
 * Adapts a list of ECGListItemEntity to plain TextView rows of two lines each: the name and time,
 * then the result, drawn in the row's colour when it has one. A recycled view is reused only when
 * it is a TextView.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;

import java.util.List;

/**
 * History rows of checks (blood lipids, body composition): name and time, then the result in the
 * row's colour.
 */
public class BodyCompositionListAdapter extends BaseAdapter {

    private Context context;
    private List<ECGListItemEntity> items;

    public BodyCompositionListAdapter(Context context, List<ECGListItemEntity> items) {
        this.context = context;
        // The list is kept as given and not copied, so getCount needs it to be non-null.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ECGListItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the entity's own id, not from its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 20, 24, 20);
        ECGListItemEntity item = items.get(position);
        // A null result leaves the second line empty.
        view.setText(item.getName() + "  " + item.getTime() + "\n" + (item.getResult() == null ? "" : item.getResult()));
        if (item.getColorResId() != 0) {
            view.setTextColor(context.getResources().getColor(item.getColorResId()));
        } else {
            // A recycled row may still carry another row's colour, so a row without its own colour
            // gets the default colours of a fresh TextView.
            view.setTextColor(new TextView(context).getTextColors());
        }
        return view;
    }
}
